/*
 * Maps a row of datosvarios, a configurable data definition with a description, a type, a group, a
 * display order and a status. Type, group and status are stored as integers. They are exposed
 * through the TipoDatos, TipoGrupo and TipoEstado enums, whose getValue and getEnum convert in
 * each direction. getKey derives a constant-style name from the description on every call and
 * keeps it in a field that is never persisted.
 */
package norravia.ent;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.regex.Pattern;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.table.ant.DisplayEnum;
import nescer.table.ant.DisplayName;
import nescer.table.enu.TipoEstado;

import norravia.enu.TipoDatos;
import norravia.enu.TipoGrupo;

@Entity
@Table(name = "datosvarios")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DatosVarios.findAll", query = "SELECT d FROM DatosVarios d"),
    @NamedQuery(name = "DatosVarios.findByIddato", query = "SELECT d FROM DatosVarios d WHERE d.iddato = :iddato")})
public class DatosVarios implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @DisplayName(displayName = "id" ,edit = false)
    @Column(name = "iddato", nullable = false)
    private Integer iddato;
    
    @NotNull(message = "Debe especificar una Descripción")
    @Basic(optional = false)
    @DisplayName(displayName = "Descripción", edit = true)
    @Column(name = "descripcion", nullable = false, length = 50)
    private String descripcion;
    
    // The column holds the enum's integer value; DisplayEnum names the enum that gives this
    // integer its meaning.
    @NotNull(message = "Debe seleccionar un Tipo de Dato")
    @Basic(optional = false)
    @DisplayName(displayName = "Tipo", edit = true)
    @DisplayEnum(enumClass = TipoDatos.class)
    @Column(name = "tipo", nullable = false)
    private Integer tipo;
    
    @NotNull(message = "Debe asignar un Grupo")
    @Basic(optional = false)
    @DisplayName(displayName = "Grupo", edit = true)
    @DisplayEnum(enumClass = TipoGrupo.class)
    @Column(name = "grupo", nullable = false)
    private Integer grupo;
    
    @NotNull(message = "Debe especificar el Orden")
    @Basic(optional = false)
    @DisplayName(displayName = "Orden", edit = true)
    @Column(name = "orden", nullable = false)
    private Short orden;
    
    @Basic(optional = false)
    @DisplayName(displayName = "Estado", edit = true)
    @DisplayEnum(enumClass = TipoEstado.class)
    @Column(name = "estado", nullable = false)
    private Integer estado;
    
    // Not persisted; holds only the last value computed by getKey.
    @Transient
    @DisplayName(displayName = "Parametro", edit = false)
    private String key;

    public DatosVarios() {
    }

    public Integer getIddato() {
        return iddato;
    }

    public void setIddato(Integer iddato) {
        this.iddato = iddato;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    
    // Strips accents, turns spaces into underscores and upper-cases the result. For example,
    // "Dirección fiscal" becomes "Direccion fiscal", then "Direccion_fiscal", then
    // "DIRECCION_FISCAL". Returns null while descripcion is unset.
    public String getKey(){
        if (descripcion != null) {   
            key = removeNonAscii(descripcion);
            key = key.replace(" ", "_").toUpperCase();
            return key;
        }else
            return null;
    }

    public TipoDatos getTipo() {
        return TipoDatos.getEnum(tipo);
    }

    // Requires a non-null argument, since its getValue is called directly; the same holds for
    // setTipoGrupo and setEstado.
    public void setTipo(TipoDatos tipo) {
        this.tipo = tipo.getValue();
    }

    public TipoGrupo getTipoGrupo() {
        return TipoGrupo.getEnum(grupo);
    }

    public void setTipoGrupo(TipoGrupo tipo) {
        this.grupo = tipo.getValue();
    }
    
    public Short getOrden() {
        return orden;
    }

    public void setOrden(Short orden) {
        this.orden = orden;
    }

    // Returns null for a status never set instead of passing null to the enum lookup.
    public TipoEstado getEstado() {
        if (estado != null)
            return TipoEstado.getEnum(estado);
        else
            return null;
    }

    public void setEstado(TipoEstado estado) {
        this.estado = estado.getValue();
    }

    @Override
    public int hashCode() {
        // Equality and hashing use only iddato, so records not yet persisted all hash to 0.
        int hash = 0;
        hash += (iddato != null ? iddato.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DatosVarios)) {
            return false;
        }
        DatosVarios other = (DatosVarios) object;
        if ((this.iddato == null && other.iddato != null) || (this.iddato != null && !this.iddato.equals(other.iddato))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return descripcion;
    }
    
    // Decomposes each accented letter into its base letter plus combining marks (NFD), then
    // deletes every character outside ASCII. So ñ becomes n, while characters that do not
    // decompose to ASCII, such as ß, vanish entirely.
    private String removeNonAscii(String input) {
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\P{ASCII}");
        return pattern.matcher(normalized).replaceAll("");
    } 
    
}
