/*
 * Maps a row of tmr_formularios, a registration form: its document and number, date and time, client, number of persons and state (the value of TipoEstadoOpe). Its persons are DetalleFormulario rows.
 */
package norravia.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;

import norravia.enu.TipoEstadoOpe;

/**
 * Holds a form with a database-generated key, a document link, a number and a mandatory client.
 * fecha keeps the day and hora a full timestamp, and the state is written only as a TipoEstadoOpe
 * value. Identity rests on the generated key, and toString joins document and number for display.
 */
@Entity
@Table(name = "tmr_formularios")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Formularios.findAll", query = "SELECT x FROM Formularios x"))
public class Formularios implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until persisted; since create persists this same instance, the generated value can be
     * read from it afterwards.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idformulario", nullable = false)
    private Integer idformulario;
    @JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento")
    @ManyToOne
    private Documentos documento;
    @Column(name = "numero")
    private Long numero;
    @Temporal(TemporalType.DATE)
    @Column(name = "fecha")
    private Date fecha;
    /**
     * TIMESTAMP keeps both date and time, unlike Bitacora's hora, which keeps only the time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "hora")
    private Date hora;
    /**
     * optional = false: a client must be set before persisting.
     */
    @JoinColumn(name = "idcliente", referencedColumnName = "idcliente")
    @ManyToOne(optional = false)
    private Clientes cliente;
    @Column(name = "cantidad")
    private Integer cantidad;
    /**
     * Declared not null; set it with setEstado before persisting, and no getter reads it back.
     */
    @Column(name = "estado", nullable = false)
    private Integer estado;

    public Formularios() {
    }

    public Integer getIdformulario() {
        return idformulario;
    }

    public Documentos getDocumento() {
        return documento;
    }

    public void setDocumento(Documentos value) {
        this.documento = value;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long value) {
        this.numero = value;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date value) {
        this.fecha = value;
    }

    public void setHora(Date value) {
        this.hora = value;
    }

    public Clientes getCliente() {
        return cliente;
    }

    public void setCliente(Clientes value) {
        this.cliente = value;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer value) {
        this.cantidad = value;
    }

    public void setEstado(TipoEstadoOpe value) {
        // Stores TipoEstadoOpe's integer; a null argument throws NullPointerException.
        this.estado = value.getValue();
    }

    @Override
    public String toString() {
        // Concatenates the document's toString and the number: with both unset it gives "null
        // null", and with numero 12 it ends in " 12".
        return documento + " " + numero;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Key-only hash: 0 while the form is unsaved.
        hash += (idformulario != null ? idformulario.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Formularios)) {
            return false;
        }
        Formularios other = (Formularios) object;
        // Key-only equality, so all unsaved forms, whose keys are null, are equal to one another.
        if ((this.idformulario == null && other.idformulario != null) || (this.idformulario != null && !this.idformulario.equals(other.idformulario))) {
            return false;
        }
        return true;
    }
}
