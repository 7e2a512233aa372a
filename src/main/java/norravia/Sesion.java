/*
 * Holds the single session object: the chosen server configuration, the form settings, the logged
 * user and the current terminal with its id range. setConfiguracion must run first: it lets the
 * user pick a configuration file under Settings/Source (or falls back to config.xml), loads or
 * creates it with XStream, then loads or creates Settings/formconfig.xml. DatosSesion then finds
 * or registers the terminal for a PC name in the database, and setTerminal derives from the
 * Sistema sync values the block of record ids that terminal may use. setSkin and saveFormSettings
 * write changes back to those same XML files.
 */
package norravia;

import com.thoughtworks.xstream.XStream;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;

import nescer.tools.frm.MenuForm;

import norravia.com.Configuracion;
import norravia.com.DBM;
import norravia.ent.Terminales;
import norravia.ent.Usuarios;

public class Sesion {

    /**
     * Propiedades
     */
    private Usuarios usuario;
    /**
     * Set through setTerminal, which also stamps the terminal's id range on it.
     */
    private Terminales terminal;
    /**
     * Null until setConfiguracion runs, and setSkin dereferences it.
     */
    private Configuracion configuracion;

    /**
     * Configuration file chosen by getDataSource; setSkin writes back to it, so setConfiguracion
     * must have run before setSkin is called.
     */
    private static File file;
    /**
     * Base name of the chosen configuration file, left as "StarTimer" when Settings/Source does
     * not exist.
     */
    private static String fileName;
    /**
     * Loaded by setFormSettings and null until setConfiguracion has run.
     */
    private static FormSettings formsettings;

    /**
     * Constantes
     */
    public static final String BACKUP_PATH = System.getProperty("user.dir") + System.getProperty("file.separator") + "Backup" + System.getProperty("file.separator");
    /**
     * These paths are built from the working directory, so they follow the folder the program is
     * started from.
     */
    public static final String SETTINGS_PATH = System.getProperty("user.dir") + System.getProperty("file.separator") + "Settings" + System.getProperty("file.separator");
    public static final String PRINTERDOCO_PATH = SETTINGS_PATH + "PrinterDoco" + System.getProperty("file.separator");
    public static final String SOURCE_PATH = SETTINGS_PATH + "Source" + System.getProperty("file.separator");
    public static final String INFORMES_PATH = SETTINGS_PATH + "Informes" + System.getProperty("file.separator");

    public static final String TEMPLATES_PATH = System.getProperty("user.dir") + System.getProperty("file.separator") + "templates";
    public static final String TEMPLATES_REP_PATH = TEMPLATES_PATH + System.getProperty("file.separator") + "reportes";

    /**
     * Inicializa la sesion.
     */
    private Sesion() {
    }

    /**
     * usuario logeado en la sesion.
     *
     * @return usuario.
     */
    public Usuarios getUsuario() {
        return usuario;
    }

    /**
     * registra un usuario en la sesion.
     *
     * @param aUsuario usuario con el que se realiza la sesion.
     */
    public void setUsuario(Usuarios aUsuario) {
        usuario = aUsuario;
    }

    /**
     * devuelve una terminal.
     *
     * @return terminal de la sesion.
     */
    public Terminales getTerminal() {
        return terminal;
    }

    /**
     * establece una terminal en la sesion.
     *
     * @param terminal terminal en curso.
     */
    public void setTerminal(Terminales terminal) {
        // codigodb, maxter and maxreg from Sistema are unboxed here, so they must have been loaded
        // or set through Sistema.setDBSincro first. minval is the first terminal id for this
        // database code, at 100 per code, and idmin at this point is the first record id of the
        // code's block of maxReg*maxTer ids.
        int minval = 100 * (Sistema.getInstance().getCodigoDB() - 1);
        int idmin = (Sistema.getInstance().getMaxReg() * Sistema.getInstance().getMaxTer()) * (Sistema.getInstance().getCodigoDB() - 1);
        // The terminal's position after minval picks its block of maxReg ids, and idmax is the
        // last id of that block. With codigoDB 2, maxReg 1000, maxTer 10 and terminal id 103,
        // minval is 100, the block start is 10000, idmax is 3*1000+10000 = 13000, and the next
        // line makes idmin 13000-1000+1 = 12001.
        int idmax = (terminal.getIdterminal() - minval) * Sistema.getInstance().getMaxReg() + idmin;
        idmin = idmax - Sistema.getInstance().getMaxReg() + 1;
        this.terminal = terminal;
        // The range is written onto the passed entity itself, so the caller's object carries it
        // too.
        this.terminal.setIdMin(idmin);
        this.terminal.setIdMax(idmax);
    }

    /**
     * instancia de la sesion.
     */
    private static final Sesion instance = new Sesion();

    /**
     * devuelve la instancia de la clase.
     *
     * @return Sesion
     */
    public static Sesion getInstance() {
        return instance;
    }

    /**
     * recupera el objeto configuracion.
     *
     * @return Objeto Configuracion.
     */
    public Configuracion getConfiguracion() {
        return configuracion;
    }

    public void setConfiguracion() {
        // Order matters here: getDataSource may show the file choice dialog or end the process,
        // and only after it returns are the form settings loaded.
        this.configuracion = getDataSource();
        setFormSettings();
    }

    public FormSettings getFormSettings() {
        return this.formsettings;
    }

    private void setFormSettings() {
        String ruta = SETTINGS_PATH;
        File filesf = new File(ruta);

        // The Settings folder is created so the default file can be written on the first run.
        if (!filesf.exists()) {
            filesf.mkdir();
        }
        filesf = new File(ruta + "formconfig.xml");
        XStream xs = new XStream();
        xs.allowTypesByWildcard(new String[]{"norravia.**"});
        try {
            // An existing file is read back as a FormSettings; otherwise defaults are written out
            // so the file exists next time. If the file cannot be opened or created, the defaults
            // are kept in memory only.
            if (filesf.exists()) {
                try (FileInputStream input = new FileInputStream(filesf)) {
                    this.formsettings = (FormSettings) xs.fromXML(input);
                }
            } else {
                this.formsettings = new FormSettings();
                try (FileOutputStream output = new FileOutputStream(filesf)) {
                    xs.toXML(formsettings, output);
                }
            }
        } catch (IOException ex) {
            this.formsettings = new FormSettings();
        }

    }

    public void saveFormSettings() {
        String ruta = SETTINGS_PATH;
        // Overwrites formconfig.xml with the current settings. If the file cannot be opened, the
        // failure is logged and the in-memory values stay as they are.
        File filesf = new File(ruta + "formconfig.xml");
        XStream xs = new XStream();
        try (FileOutputStream output = new FileOutputStream(filesf)) {
            xs.toXML(this.formsettings, output);
        } catch (IOException ex) {
            Logger.getLogger(Sesion.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Establece la apariencia del entorno del aplicativo.
     *
     * @param skin Apariencia configurada para el usuario.
     */
    public void setSkin(String skin) {
        // The skin is set in memory first, and then the whole configuration is rewritten to the
        // file getDataSource chose. If that file cannot be opened, the failure is logged and the
        // change lives only in memory.
        configuracion.setSkin(skin);
        XStream xs = new XStream();
        try (FileOutputStream output = new FileOutputStream(file)) {
            xs.toXML(configuracion, output);
        } catch (IOException ex) {
            Logger.getLogger(Sesion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Nombre del archivo de configuracion.
     *
     * @return cadena con nombre del archivo.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Obtiene el archivo con los datos del server, Crea un archivo de
     * configuracion en caso de no existir.
     *
     * @return Objeto de configuracion.
     */
    private static Configuracion getDataSource() {
        // The MenuForm is built up front but is shown only when Settings/Source exists.
        MenuForm menuform = new MenuForm(null, true);
        menuform.setLocationRelativeTo(null);
        Configuracion config;
        LinkedHashMap opcionesMap = new LinkedHashMap();

        String ruta = SOURCE_PATH;
        File carpeta = new File(ruta);
        fileName = "StarTimer";

        // When Settings/Source exists, every entry in it is offered by name with ".xml" stripped
        // and numbered from 1 in listing order, so files a.xml and b.xml become options a→1 and
        // b→2.
        if (carpeta.exists()) {
            File[] filelist = carpeta.listFiles();
            for (int index = 0; index < filelist.length; index++) {
                String name = filelist[index].getName().replaceAll("\\.xml$", "");
                opcionesMap.put(name, index + 1);
            }
            menuform.setOpciones(opcionesMap, 300);
            menuform.setVisible(true);
            // An option of 0 from the form ends the whole process; otherwise the form's text is
            // taken as the base name of the file in Source to load.
            if (menuform.getOpcion() == 0) {
                System.exit(0);
            }
            fileName = menuform.getTexto();
            file = new File(ruta + fileName + ".xml");
            menuform.dispose();
        } else {
            // Without Source, config.xml is looked up relative to the working directory and
            // fileName stays "StarTimer".
            file = new File("config.xml");
        }

        XStream xs = new XStream();
        xs.allowTypesByWildcard(new String[]{"norravia.**"});

        try {
            // An existing file is loaded as it is. A missing one is created with defaults (server
            // localhost, the default database name, update 0) so that later runs find it.
            if (file.exists()) {
                try (FileInputStream input = new FileInputStream(file)) {
                    config = (Configuracion) xs.fromXML(input);
                }
            } else {
                config = new Configuracion();
                config.setServer("localhost");
                config.setDataBase("nsr_starbusiness");
                config.setUpdate(0);
                try (FileOutputStream output = new FileOutputStream(file)) {
                    xs.toXML(config, output);
                }
            }
        } catch (IOException ex) {
            // If the file cannot be opened or created, the same defaults are used without being
            // saved, so the next run will try to create the file again.
            config = new Configuracion();
            config.setServer("localhost");
            config.setDataBase("nsr_starbusiness");
            config.setUpdate(0);
        }
        return config;
    }

    /**
     * Establece la terminal de la sesion segun el nombre del pc, registrandola
     * si no existe.
     *
     * @param nombrepc nombre del pc.
     * @return verdadero si se establecio la terminal.
     */
    public boolean DatosSesion(String nombrepc) {
        // Stays false for an empty name, when no id can be obtained for a new terminal, or when
        // the warning dialog throws HeadlessException.
        boolean flag = false;

        // A separate EntityManager from the shared factory, closed in finally whatever happens.
        EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();
        try {
            // nombrepc must not be null; an empty name skips the lookup and returns false.
            if (nombrepc.length() > 0) {
                // Terminals are matched by PC name within the current database code, and if
                // several match, the first one returned is used.
                Query qr = em.createQuery("SELECT t FROM Terminales t WHERE t.nombre = :nombre AND t.codigodb = :codigodb", Terminales.class);
                qr.setParameter("nombre", nombrepc);
                qr.setParameter("codigodb", Sistema.getInstance().getCodigoDB());
                List<Terminales> resultlist = qr.getResultList();
                if (!resultlist.isEmpty()) {
                    setTerminal(resultlist.get(0));
                    flag = true;
                } else {
                    // With no match, a new id is requested from DBM and the terminal is registered
                    // under this name and database code, then used for the session. A null id
                    // means it could not be registered, and the user is told so.
                    Integer idterminal = DBM.getIdClass(Terminales.class);
                    if (idterminal != null) {
                        Terminales newterminal = new Terminales();
                        newterminal.setNombre(nombrepc);
                        newterminal.setIdterminal(idterminal);
                        newterminal.setCodigoDB(Sistema.getInstance().getCodigoDB());
                        DBM.getJpaController(Terminales.class).create(newterminal);
                        setTerminal(newterminal);
                        flag = true;
                    } else {
                        JOptionPane.showMessageDialog(null, "NO se pudo agregar esta Terminal al Sistema.", "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        } catch (HeadlessException ex) {
            Logger.getLogger(Sesion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return flag;
    }

}
