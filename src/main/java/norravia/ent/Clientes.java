/*
 * Maps a row of clientes. The id is assigned by DBM.getIdClass within the terminal's block, not generated. The state is stored as the value of TipoEstadoC, which matches TipoEstado.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;

import norravia.enu.TipoEstadoC;

/**
 * Holds a client whose key must be assigned before persisting, since no generator is declared,
 * plus contact data, credit terms and links to a client type and a locality. The state column is
 * only written through setEstado, and equality and hashing rest on the key, so a client is
 * identified by idcliente alone.
 */
@Entity
@Table(name = "clientes")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Clientes.findAll", query = "SELECT x FROM Clientes x"))
public class Clientes implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idcliente", nullable = false)
    private Integer idcliente;
    @Column(name = "codigo", length = 25)
    private String codigo;
    @Column(name = "nombre", length = 100)
    private String nombre;
    @Column(name = "nit", length = 20)
    private String nit;
    @Column(name = "telefono", length = 50)
    private String telefono;
    @Column(name = "direccion", length = 255)
    private String direccion;
    @Column(name = "email", length = 100)
    private String email;
    @Column(name = "empresa", length = 100)
    private String empresa;
    @Column(name = "diascredito")
    private Integer diascredito;
    @Column(name = "maxventasc")
    private Integer maxventasc;
    @Column(name = "limitec")
    private Double limitec;
    /**
     * The fields idtipo and idlocalidad hold the linked entities, not their ids; neither link is
     * marked optional = false, so both may stay null.
     */
    @JoinColumn(name = "idtipo", referencedColumnName = "idtipo")
    @ManyToOne
    private TiposClientes idtipo;
    @JoinColumn(name = "idlocalidad", referencedColumnName = "idlocalidad")
    @ManyToOne
    private Localidades idlocalidad;
    /**
     * Declared not null and written only from a TipoEstadoC value; there is no getter, so the
     * stored integer is not read back through this class.
     */
    @Column(name = "estado", nullable = false)
    private Integer estado;

    public Clientes() {
    }

    public Integer getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(Integer value) {
        this.idcliente = value;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String value) {
        this.nit = value;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String value) {
        this.telefono = value;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String value) {
        this.direccion = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public void setEstado(TipoEstadoC value) {
        // Stores the enum's integer value; a null argument throws NullPointerException from
        // getValue.
        this.estado = value.getValue();
    }

    @Override
    public String toString() {
        // Returns the name, which is null when nombre is unset.
        return nombre;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes the id only, giving 0 before one is assigned.
        hash += (idcliente != null ? idcliente.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Clientes)) {
            return false;
        }
        Clientes other = (Clientes) object;
        // Equal when both ids are null or both are equal; a null or non-Clientes object gives
        // false.
        if ((this.idcliente == null && other.idcliente != null) || (this.idcliente != null && !this.idcliente.equals(other.idcliente))) {
            return false;
        }
        return true;
    }
}
