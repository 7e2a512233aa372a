/*
 * Loads the database-wide properties of the SISTEMA group once, when the singleton is first used,
 * and exposes them with defaults. setPropiedades reads every SISTEMA row into fields by
 * description and creates rows with default values for any of six core properties that are
 * missing. It also raises the stored program version to VERSION when DBM reports this is the
 * server, and reads the database's current date. Setters change the loaded entities in memory
 * only: saveData pushes four of them back, while setDBSincro stores the sync values in their rows
 * at once. Because loading runs in the constructor, DBM must be able to reach the database before
 * Sistema is first touched.
 */
package norravia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;

import nescer.tools.utl.NsrTools;

import norravia.com.DBM;
import norravia.ent.Propiedades;
import norravia.enu.TipoBusqueda;
import norravia.enu.TipoGrupo;
import norravia.enu.TipoPropiedad;

public class Sistema {

    /**
     * Constantes
     */
    public static final String VERSION = "20.01.311";
    /**
     * Lowest accepted tmr_dbupdate value; a stored value below it turns isUpdate off.
     */
    private static final Integer DB_UPDATE = 0;

    /**
     * Propiedades
     */
    private Propiedades empresa;
    /**
     * Holds tmr_version. setPropiedades parses its value as a plain integer, so it is kept as
     * digits only, e.g. "2001311" for VERSION 20.01.311.
     */
    private Propiedades dbversion;
    private Propiedades dbupdate;
    private Propiedades busqueda;
    private Propiedades serveremoto;
    private Propiedades pathinformes;
    /**
     * codigodb, maxter and maxreg stay null until they are read from their rows or set by
     * setDBSincro, and Sesion.setTerminal uses all three.
     */
    private Integer codigodb;
    private Integer maxter;
    private Integer maxreg;
    /**
     * Derived from the serveremoto value, not stored as rows of their own.
     */
    private String webservice;
    private String codigotab;
    private String remotehost;
    /**
     * Database date read at load, or the local time when that query returns null.
     */
    private Date date;
    private boolean isdecimales;
    /**
     * False when tmr_dbupdate is below DB_UPDATE, or when it was created for a database that
     * already had a version row.
     */
    private boolean isUpdate;

    /**
     * Carga las Propiedades del grupo SISTEMA.
     */
    private Sistema() {
        setPropiedades();
    }

    public String getNombreEmpresa() {
        // An empty name is returned in place of null.
        if (this.empresa.getValor() != null) {
            return this.empresa.getValor();
        }
        return "";
    }

    public void setNombreEmpresa(String empresa) {
        this.empresa.setValor(empresa);
    }

    public String getPathInformes() {
        // With no stored path, reports fall back to Settings/Informes under the working directory.
        if (this.pathinformes.getValor() == null) {
            return Sesion.INFORMES_PATH;
        }
        return this.pathinformes.getValor();
    }

    public void setPathInformes(String path) {
        this.pathinformes.setValor(path);
    }

    public TipoBusqueda getTipoBusqueda() {
        // The stored value is a TipoBusqueda code as text, and a non-numeric value makes parseInt
        // throw. Null means SIN_ASTERISKO.
        if (this.busqueda.getValor() != null) {
            return TipoBusqueda.getEnum(Integer.parseInt(this.busqueda.getValor()));
        }
        return TipoBusqueda.SIN_ASTERISKO;
    }

    public void setTipoBusqueda(TipoBusqueda tipo) {
        // Stored as the enum's code in text, the form getTipoBusqueda parses.
        this.busqueda.setValor(tipo.getValue() + "");
    }

    /**
     * Para buscar en toda la cadena.
     *
     * @return Verdadero con *.
     */
    public boolean isAsterisco() {
        return (getTipoBusqueda() == TipoBusqueda.CON_ASTERISCO);
    }

    /**
     * verdadero para limpiar un filtro en archivo.
     *
     * @return Verdadero Si se quiere limpiar un filtro.
     */
    public boolean isLimpiarFiltro() {
        return (getTipoBusqueda() == TipoBusqueda.SIN_ASTERISKO);
    }

    public String getServerRemoto() {
        if (this.serveremoto.getValor() != null) {
            return this.serveremoto.getValor();
        }
        return null;
    }

    public void setServerRemoto(String server) {
        // Only the raw value changes here. remotehost, webservice and codigotab keep the values
        // parsed from it at load.
        this.serveremoto.setValor(server);
    }

    /**
     * nombre del servicio web del servidor remoto.
     *
     * @return Nombre del servicio.
     */
    public String getWebService() {
        return this.webservice;
    }

    /**
     * ip del servidor remoto, si es que existe.
     *
     * @return host remoto.
     */
    public String getRemoteHost() {
        return this.remotehost;
    }

    public String getCodigoTab() {
        return this.codigotab;
    }

    /**
     * debe o no actualizarse la base de datos local.
     *
     * @return Verdadero si debe actualizar.
     */
    public boolean isDBUpdate() {
        return this.isUpdate;
    }

    /**
     * instanciar el objeto sistema.
     */
    private static final Sistema instance = new Sistema();

    /**
     * devuelve la instancia del objeto sistema.
     *
     * @return instancia del sistema.
     */
    public static Sistema getInstance() {
        return instance;
    }

    /**
     * Verdadero si la version de la DB es correcta.
     *
     * @return Verdadero si es correcta la version.
     */
    public boolean isVersion() {
        // Both sides are reduced to digits, so VERSION 20.01.311 compares as 2001311 against the
        // stored value with any dots removed, and the result is true only on an exact match.
        return (getDBVersion() == getIntVersion());
    }

    /**
     * Fecha de la base de datos.
     *
     * @return Fecha establecida en la base de datos.
     */
    public Date getDate() {
        return this.date;
    }

    public Date getDateNow() {
        // Starts from the local clock and replaces it with the database's CURRENT_TIMESTAMP, read
        // through a single-row query on Propiedades, when the result is not null.
        Date datenow = Calendar.getInstance().getTime();
        Query qr = DBM.getEntityManager().createQuery("SELECT CURRENT_TIMESTAMP FROM Propiedades p WHERE p.descripcion = :descripcion", Object.class);
        qr.setParameter("descripcion", "tmr_version");
        Object result = qr.getSingleResult();
        if (result != null) {
            datenow = (Date) result;
        }
        return datenow;
    }

    /**
     * verdadero si los cruade estaran por defecto en decimales.
     *
     * @return si se utilizan los decimales o no.
     */
    public boolean isDecimales() {
        return this.isdecimales;
    }

    /**
     * Valores de Propiedad de Sincronia
     */
    public Integer getCodigoDB() {
        return this.codigodb;
    }

    public Integer getMaxTer() {
        return this.maxter;
    }

    public Integer getMaxReg() {
        return this.maxreg;
    }

    public void setDBSincro(Integer codigodb, Integer maxter, Integer maxreg) {
        // The fields are set before the rows are written. Each value is written as a CONSTANTE row
        // in SISTEMA over the existing row of that description, or as a new row when none exists.
        this.codigodb = codigodb;
        this.maxter = maxter;
        this.maxreg = maxreg;
        DBM.getJpaController(Propiedades.class).edit(new Propiedades(getIdPropiedad("codigodb"), "codigodb", codigodb.toString(), TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA));
        DBM.getJpaController(Propiedades.class).edit(new Propiedades(getIdPropiedad("maxter"), "maxter", maxter.toString(), TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA));
        DBM.getJpaController(Propiedades.class).edit(new Propiedades(getIdPropiedad("maxreg"), "maxreg", maxreg.toString(), TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA));
    }

    /**
     * Id of the SISTEMA row with this description, or null when there is none.
     */
    private Integer getIdPropiedad(String descripcion) {
        Query qr = DBM.getEntityManager().createQuery("SELECT p.idpropiedad FROM Propiedades p WHERE p.grupo = :grupo AND p.descripcion = :descripcion", Integer.class);
        qr.setParameter("grupo", TipoGrupo.SISTEMA.getValue());
        qr.setParameter("descripcion", descripcion);
        List<Integer> resultlist = qr.getResultList();
        return resultlist.isEmpty() ? null : resultlist.get(0);
    }

    /**
     * Almacena los cambios realizados a las propiedades.
     */
    public void saveData() {
        // Only empresa, busqueda, serveremoto and pathinformes are saved; changes to other
        // properties are not written here.
        DBM.getJpaController(Propiedades.class).edit(this.empresa);
        DBM.getJpaController(Propiedades.class).edit(this.busqueda);
        DBM.getJpaController(Propiedades.class).edit(this.serveremoto);
        DBM.getJpaController(Propiedades.class).edit(this.pathinformes);
    }

    /**
     * Obtiene la version, dando formato para hacer una comparacion.
     */
    private int getIntVersion() {
        // For example, "20.01.311" becomes "2001311" and then 2001311.
        return Integer.parseInt(VERSION.replace(".", ""));
    }

    /**
     * Obtiene la version, dando formato para hacer una comparacion.
     */
    private int getDBVersion() {
        // Removes any dots from the stored value, so both sides of isVersion use the same digit
        // form.
        return Integer.parseInt(this.dbversion.getValor().replace(".", ""));
    }

    /**
     * Inicializa la carga de las propiedades.
     */
    private void setPropiedades() {
        List<Propiedades> propiedadesList = new ArrayList<>();

        // Every field is reset before loading, so a property absent from the database is seen as
        // null below.
        this.isUpdate = true;
        this.codigotab = null;
        this.webservice = null;
        this.empresa = null;
        this.dbversion = null;
        this.pathinformes = null;
        this.dbupdate = null;
        this.busqueda = null;
        this.serveremoto = null;
        this.codigodb = null;
        this.maxter = null;
        this.maxreg = null;

        // The group is matched by the value of TipoGrupo.SISTEMA rather than by the enum itself.
        Query qr = DBM.getEntityManager().createQuery("SELECT p FROM Propiedades p WHERE p.grupo = :grupo", Propiedades.class);
        qr.setParameter("grupo", TipoGrupo.SISTEMA.getValue());
        List<Propiedades> resultlist = qr.getResultList();
        for (Propiedades propiedad : resultlist) {
            // Rows are matched by description and unknown descriptions are ignored; if one
            // description appears twice, the later row wins.
            switch (propiedad.getDescripcion()) {
                case "empresa":
                    this.empresa = propiedad;
                    break;
                case "tmr_version":
                    int value;
                    this.dbversion = propiedad;
                    // The stored version must be plain digits or parseInt throws. On the server, a
                    // stored version lower than this program's is raised and saved at once, e.g.
                    // stored 2001200 with VERSION 20.01.311 becomes 2001311.
                    value = Integer.parseInt(this.dbversion.getValor());
                    if (DBM.isServer() && getIntVersion() > value) {
                        this.dbversion.setValor(VERSION.replace(".", ""));
                        DBM.getJpaController(Propiedades.class).edit(this.dbversion);
                    }
                    break;
                case "tmr_dbupdate":
                    this.dbupdate = propiedad;
                    // With DB_UPDATE at 0, only a negative stored value turns isUpdate off.
                    value = Integer.parseInt(this.dbupdate.getValor());
                    if (value < DB_UPDATE) {
                        this.isUpdate = false;
                    }
                    break;
                case "pathinformes":
                    this.pathinformes = propiedad;
                    break;
                case "busqueda":
                    this.busqueda = propiedad;
                    break;
                case "serveremoto":
                    this.serveremoto = propiedad;
                    if (this.serveremoto.getValor() != null) {
                        // The value has the form "host[,webservice[,codigotab]]" with each part
                        // trimmed, and webservice defaults to wsstarbusiness. For example, "srv ,
                        // ws2" gives remotehost "srv", webservice "ws2" and a null codigotab.
                        this.webservice = "wsstarbusiness";
                        String[] values = this.serveremoto.getValor().split(",");
                        if (values.length >= 1) {
                            this.remotehost = values[0].trim();
                        }
                        if (values.length >= 2) {
                            this.webservice = values[1].trim();
                        }
                        if (values.length >= 3) {
                            this.codigotab = values[2].trim();
                        }
                    }
                    break;
                case "codigodb":
                    this.codigodb = NsrTools.convertInteger(propiedad.getValor());
                    break;
                case "maxter":
                    this.maxter = NsrTools.convertInteger(propiedad.getValor());
                    break;
                case "maxreg":
                    this.maxreg = NsrTools.convertInteger(propiedad.getValor());
                    break;
                default:
                    break;
            }
        }
        // Each missing core property gets an in-memory entity with its default. These are
        // collected so all are created together after the loop, and the getters then never see a
        // null entity.
        if (this.empresa == null) {
            this.empresa = new Propiedades(null, "empresa", null, TipoPropiedad.DATO, TipoGrupo.SISTEMA);
            propiedadesList.add(this.empresa);
        }
        if (this.dbversion == null) {
            // A missing version starts at "20". On the server it is replaced by the current
            // VERSION digits, since 2001311 > 20, so isVersion holds there right after creation;
            // elsewhere the row stays at "20".
            this.dbversion = new Propiedades(null, "tmr_version", "20", TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA);
            if (DBM.isServer() && getIntVersion() > 20) {
                this.dbversion.setValor(VERSION.replace(".", ""));
            }
            propiedadesList.add(this.dbversion);
        }
        if (this.dbupdate == null) {
            this.dbupdate = new Propiedades(null, "tmr_dbupdate", DB_UPDATE.toString(), TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA);
            // dbversion has an id only when it was loaded by the query above, because new entities
            // start with a null id and are saved only after these checks. In that case
            // tmr_dbupdate is created as "0" and isUpdate is turned off.
            if (this.dbversion.getIdpropiedad() != null) {
                this.dbupdate.setValor("0");
                this.isUpdate = false;
            }
            propiedadesList.add(this.dbupdate);
        }
        if (this.busqueda == null) {
            this.busqueda = new Propiedades(null, "busqueda", TipoBusqueda.SIN_ASTERISKO.getValue() + "", TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA);
            propiedadesList.add(this.busqueda);
        }
        if (this.serveremoto == null) {
            this.serveremoto = new Propiedades(null, "serveremoto", null, TipoPropiedad.DATO, TipoGrupo.SISTEMA);
            propiedadesList.add(this.serveremoto);
        }
        if (this.pathinformes == null) {
            this.pathinformes = new Propiedades(null, "pathinformes", null, TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA);
            propiedadesList.add(this.pathinformes);
        }
        // Saving waits until every default is built, so the dbupdate check above still sees a
        // newly built dbversion as unsaved.
        for (Propiedades newpropiedad : propiedadesList) {
            DBM.getJpaController(Propiedades.class).create(newpropiedad);
        }
        this.date = Calendar.getInstance().getTime();
        // The database date replaces the local clock when the query returns a value. The query
        // runs against the tmr_version row, which has been loaded or created by this point.
        qr = DBM.getEntityManager().createQuery("SELECT CURRENT_DATE FROM Propiedades p WHERE p.descripcion = :descripcion", Object.class);
        qr.setParameter("descripcion", "tmr_version");
        Object result = qr.getSingleResult();
        if (result != null) {
            this.date = (Date) result;
        }

        this.isdecimales = false;
    }
}
