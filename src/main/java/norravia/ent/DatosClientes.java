/*
 * Maps a row of datosclientes, which stores one text value for a pairing of a client with a
 * DatosVarios data definition. The primary key is an embedded DatosClientesPK. MapsId fills its
 * two parts from the two many-to-one links, so each client can hold at most one value per data
 * definition. Equality and hashing go through that composite key.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.table.ant.DisplayName;

import norravia.epk.DatosClientesPK;

@Entity
@Table(name = "datosclientes")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "DatosClientes.findAll", query = "SELECT d FROM DatosClientes d"))
public class DatosClientes implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @EmbeddedId
    private DatosClientesPK idasignacionpk;
    
    /**
     * MapsId makes the iddato column both this foreign key and the matching part of the embedded
     * key, so the provider copies the linked entity's id into idasignacionpk on persist.
     */
    @NotNull(message = "Debe asignar un Dato")
    @ManyToOne    
    @MapsId("iddato")
    @JoinColumn(name = "iddato")
    private DatosVarios iddato;
    
    @NotNull(message = "Debe asignar un Cliente")
    @ManyToOne    
    @MapsId("idcliente")
    @JoinColumn(name = "idcliente")
    private Clientes idcliente;
    
    @NotNull(message = "Debe asignar un Valor")
    @Basic(optional = false)
    @DisplayName(displayName = "Descripcion", edit = true)
    @Column(name = "valor", nullable = false, length = 100)
    private String valor;

    /**
     * Starts with an empty key object so MapsId has one to fill in when the links are set and the
     * entity is persisted.
     */
    public DatosClientes() {
        idasignacionpk = new DatosClientesPK();
    }

    public DatosClientes(Integer idcliente, Integer iddato) {
        idasignacionpk = new DatosClientesPK(idcliente, iddato);
    }

    /**
     * Both cliente and dato must be non-null. Their ids are read at this moment, so an id assigned
     * to either entity later does not reach the key.
     */
    public DatosClientes(Clientes cliente, DatosVarios dato, String valor) {
        this.valor = valor;
        this.iddato = dato;
        this.idcliente = cliente;
        idasignacionpk = new DatosClientesPK(cliente.getIdcliente(), dato.getIddato());
    }
    
    public DatosClientesPK getIdasignacion() {
        return idasignacionpk;
    }

    public void setIdasignacion(DatosClientesPK idasignacion) {
        idasignacionpk = idasignacion;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public DatosVarios getDato() {
        return iddato;
    }

    public void setDato(DatosVarios dato) {
        this.iddato = dato;
    }

    public Clientes getCliente() {
        return idcliente;
    }

    public void setCliente(Clientes cliente) {
        this.idcliente = cliente;
    }
    
    /**
     * Two objects with equal keys hash and compare equal even if their values differ.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idasignacionpk != null ? idasignacionpk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DatosClientes)) {
            return false;
        }
        DatosClientes other = (DatosClientes) object;
        if ((this.idasignacionpk == null && other.idasignacionpk != null) || (this.idasignacionpk != null && !this.idasignacionpk.equals(other.idasignacionpk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return valor;
    }
    
}
