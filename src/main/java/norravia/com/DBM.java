/*
 * Builds the application's single JPA setup when the class is first loaded. The constructor asks
 * for activation when the file lic.nsr is absent. It then takes the credentials from the session
 * configuration and the driver and URL from that file. With these it creates one
 * EntityManagerFactory, a shared EntityManager and one controller per entity, all stored in static
 * fields. The DataBaseManager hands these to callers by entity class name. getIdClass uses the
 * same factory to work out the next free id for a client or a terminal.
 */
package norravia.com;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JOptionPane;

import nescer.table.mod.JpaController;
import nescer.table.utl.DataBaseManager;
import nescer.tools.utl.GenCod;

import norravia.Sesion;
import norravia.Sistema;
import norravia.ctr.AsignacionDocsJpaController;
import norravia.ctr.BitacoraJpaController;
import norravia.ctr.ClientesJpaController;
import norravia.ctr.DocumentosJpaController;
import norravia.ctr.GrupoUsuariosJpaController;
import norravia.ctr.PermisosJpaController;
import norravia.ctr.PropiedadesJpaController;
import norravia.ctr.RegistrosJpaController;
import norravia.ctr.TerminalesJpaController;
import norravia.ctr.UsuariosJpaController;
import norravia.frm.ActivacionForm;

public class DBM {

    private static EntityManagerFactory emf;
    private static EntityManager entityManager;
    
    /**
     * The constructor runs during static initialisation and fills the static fields declared
     * below, none of which have initialisers. An initialiser added to any of them would run
     * afterwards and overwrite the value the constructor set.
     */
    private static DBM instance = new DBM();

    private static boolean isServer;
    private static String user;
    private static String pass;

    private static DocumentosJpaController documentosJpaController;
    private static ClientesJpaController clientesJpaController;
    private static PropiedadesJpaController propiedadesJpaController;
    private static GrupoUsuariosJpaController grupoUsuariosJpaController;
    private static PermisosJpaController permisosJpaController;
    private static UsuariosJpaController usuariosJpaController;
    private static TerminalesJpaController terminalesJpaController;
    private static AsignacionDocsJpaController asignacionDocsJpaController;
    private static BitacoraJpaController bitacoraJpaController;
    private static RegistrosJpaController registrosJpaController;

    /**
     * The controllers are read when each method is called, not when this object is built, so they
     * are available even though they are assigned after creation. Any other entity class gets
     * null.
     */
    private final static DataBaseManager dataBaseManager = new DataBaseManager() {
        public EntityManager getEntityManager() {
            return entityManager;
        }

        @Override
        public JpaController getJpaController(Class dClass) {
            switch (dClass.getSimpleName()) {
                case "AsignacionDocs":
                    return asignacionDocsJpaController;
                case "Bitacora":
                    return bitacoraJpaController;
                case "Clientes":
                    return clientesJpaController;
                case "Documentos":
                    return documentosJpaController;
                case "GrupoUsuarios":
                    return grupoUsuariosJpaController;
                case "Permisos":
                    return permisosJpaController;
                case "Propiedades":
                    return propiedadesJpaController;
                case "Registros":
                    return registrosJpaController;
                case "Terminales":
                    return terminalesJpaController;
                case "Usuarios":
                    return usuariosJpaController;
                default:
                    return null;
            }
        }

        @Override
        public String getPath() {
            return System.getProperty("user.dir") + System.getProperty("file.separator");
        }

        public String getTemplatePath() {
            return Sesion.TEMPLATES_PATH;
        }
        
    };

    private DBM() {
        setEntityManager();
    }

    /**
     * When lic.nsr is missing, a modal activation dialog blocks until it closes. The program exits
     * unless the dialog reports completion, and only then do the steps below read the file.
     */
    private void setEntityManager() {
        File file = new File("lic.nsr");
        if (!file.exists()) {
            ActivacionForm activacion = new ActivacionForm(null, true);
            activacion.setLocationRelativeTo(null);
            activacion.setVisible(true);
            if (!activacion.isDone()) {
                System.exit(0);
            }
            activacion.dispose();
        }

        String driver = "";
        String url = "";

        user = "root";
        pass = "";
        
        Configuracion config = Sesion.getInstance().getConfiguracion();

        // The defaults root and an empty password stay in place unless the configuration supplies
        // a value, which is passed through GenCod.Deco.
        if (config.getUser() != null) {
            user = GenCod.Deco(config.getUser(), false);
        }
        if (config.getPass() != null) {
            pass = GenCod.Deco(config.getPass(), false);
        }

        try {

            file = new File("lic.nsr");
            FileReader filer = new FileReader(file);
            BufferedReader buff = new BufferedReader(filer);

            // skip the first three lines of the licence file
            buff.readLine();
            buff.readLine();
            buff.readLine();
            // The key must be set before getValor reads lines four and five, which give the driver
            // and the URL.
            GenCod.setKeyGen("ST");
            driver = GenCod.getValor(buff.readLine());
            url = GenCod.getValor(buff.readLine());

            // A server given with a port replaces the placeholder together with its 3306 port. For
            // example, db1:3307 turns SERVERNAME:3306 into db1:3307, while a bare db1 replaces
            // only SERVERNAME and keeps the port in the template. A URL that could not be read
            // stays null and is left to the persistence provider's own settings.
            if (url != null) {
                if (config.getServer().contains(":")) {
                    url = url.replaceAll("SERVERNAME:3306", config.getServer());
                } else {
                    url = url.replaceAll("SERVERNAME", config.getServer());
                }
                url = url.replaceAll("DATABASE", config.getDataBase());
            }

            buff.close();
            filer.close();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }

        Map props = new HashMap();

        props.put("javax.persistence.jdbc.driver", driver);
        props.put("javax.persistence.jdbc.url", url);
        props.put("javax.persistence.jdbc.user", user);
        props.put("javax.persistence.jdbc.password", pass);
        isServer = false;

        // Bit value 4 of the update setting forces table generation. An update of 5 gives 5 & 4 =
        // 4 and matches, while 3 gives 0.
        int result = config.getUpdate() & 4;

        // A localhost server or that bit lets the persistence provider create or extend tables,
        // and it marks this instance as the server.
        if ("localhost".equalsIgnoreCase(config.getServer()) || result == 4) {
            props.put("eclipselink.ddl-generation", "create-or-extend-tables");
            isServer = true;
        }

        // Every controller below shares this factory.
        emf = Persistence.createEntityManagerFactory("StarTimerPU", props);
        entityManager = emf.createEntityManager();

        asignacionDocsJpaController = new AsignacionDocsJpaController(emf);
        bitacoraJpaController = new BitacoraJpaController(emf);
        clientesJpaController = new ClientesJpaController(emf);
        documentosJpaController = new DocumentosJpaController(emf);
        grupoUsuariosJpaController = new GrupoUsuariosJpaController(emf);
        propiedadesJpaController = new PropiedadesJpaController(emf);
        permisosJpaController = new PermisosJpaController(emf);
        registrosJpaController = new RegistrosJpaController(emf);
        terminalesJpaController = new TerminalesJpaController(emf);
        usuariosJpaController = new UsuariosJpaController(emf);

    }

    public static DataBaseManager getDataBaseManager() {
        return dataBaseManager;
    }

    public static EntityManager getEntityManager() {
        return entityManager;
    }

    public static JpaController getJpaController(Class dClass) {
        return dataBaseManager.getJpaController(dClass);
    }

    public static boolean isServer() {
        return isServer;
    }

    public static String getUser() {
        return user;
    }

    public static String getPass() {
        return pass;
    }

    public static DBM getInstance() {
        return instance;
    }

    /**
     * Opens its own EntityManager and closes it in finally. It returns the next id for Clientes or
     * Terminales and null for any other class or on an error.
     */
    public static Integer getIdClass(Class dclass) {
        EntityManager em = getEntityManager().getEntityManagerFactory().createEntityManager();
        Integer id = null;
        Query qr = null;
        try {

            switch (dclass.getSimpleName()) {
                case "Clientes":
                    qr = em.createQuery("SELECT MAX(c.idcliente) FROM Clientes c WHERE c.idcliente >= :idmin AND c.idcliente <= :idmax");
                    break;
                case "Terminales":
                    // Terminal ids are worked out only when at most 100 terminals are allowed;
                    // otherwise the result stays null.
                    if (Sistema.getInstance().getMaxTer().intValue() <= 100) {
                        // Each database code gets its own block of 100 ids. With code 2, idmin is
                        // 100 and idmax is 200, so the query looks at ids 101 to 200. A highest id
                        // of 104 gives 105, and no rows gives 101.
                        int idmin = 100 * (Sistema.getInstance().getCodigoDB() - 1);
                        int idmax = 100 * Sistema.getInstance().getCodigoDB();

                        qr = em.createQuery("SELECT MAX(t.idterminal) FROM Terminales t WHERE t.codigodb = :codigodb AND t.idterminal > :idmin AND t.idterminal <= :idmax");
                        qr.setParameter("codigodb", Sistema.getInstance().getCodigoDB());
                        qr.setParameter("idmin", idmin);
                        qr.setParameter("idmax", idmax);
                        Object result = qr.getSingleResult();

                        if (result != null) {
                            id = (int) result;
                        } else {
                            id = idmin;
                        }

                        id++;
                        // The count of allowed terminals limits the block. With maxTer 10, a
                        // highest id of 110 gives 111, which is over 110, so the result is null.
                        if (id > idmin + Sistema.getInstance().getMaxTer()) {
                            id = null;
                        }
                    }
                    // Clearing the query keeps the terminal case out of the client range logic
                    // below.
                    qr = null;
                    break;
            }

            // Client ids stay within the current terminal's idMin to idMax range. An empty range
            // returns idMin itself, while otherwise the highest id plus one is returned.
            if (qr != null) {
                qr.setParameter("idmin", Sesion.getInstance().getTerminal().getIdMin());
                qr.setParameter("idmax", Sesion.getInstance().getTerminal().getIdMax());
                Object result = qr.getSingleResult();
                if (result != null) {
                    id = (int) result;
                    id++;
                } else {
                    id = Sesion.getInstance().getTerminal().getIdMin();
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(DBM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }

        return id;
    }

}
