/*
 * Embedded key of DatosClientes: the client and the data definition the value belongs to.
 */
package norravia.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of two non-null integer columns, a client id and a data-definition id, embedded in
 * the entity that owns it; equality and hashing both rest on the pair together.
 */
@Embeddable
public class DatosClientesPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(name = "idcliente", nullable = false)
    private Integer idcliente;
    @Column(name = "iddato", nullable = false)
    private Integer iddato;

    public DatosClientesPK() {
    }

    public DatosClientesPK(Integer idcliente, Integer iddato) {
        this.idcliente = idcliente;
        this.iddato = iddato;
    }

    public void setIdcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

    @Override
    public int hashCode() {
        return Objects.hash(idcliente, iddato);
    }

    /**
     * Objects.equals treats two null ids as equal, and any argument of another class, or null,
     * gives false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DatosClientesPK)) {
            return false;
        }
        DatosClientesPK other = (DatosClientesPK) object;
        return Objects.equals(idcliente, other.idcliente) && Objects.equals(iddato, other.iddato);
    }
}
