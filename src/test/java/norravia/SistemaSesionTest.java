/*
 * Integration tests for the system-wide settings and the terminal registration, run against a
 * database that Arranque.iniciar prepares once before the class. The first test reads the stored
 * limits and version. It then edits rows in plain SQL, reloads them through the private
 * setPropiedades by reflection, and restores the update level in a finally block so later tests
 * find the singleton as before. The second test checks this host's terminal and the id block a
 * second terminal name receives. It then raises the terminal limit to check the next free id, and
 * puts back both the rows and the limit. Both tests call recargar after each SQL change, because
 * JPA could otherwise return entities it loaded earlier.
 */
package norravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;

import norravia.com.DBM;
import norravia.ent.Propiedades;
import norravia.ent.Terminales;

import org.junit.BeforeClass;
import org.junit.Test;

public class SistemaSesionTest {

    /**
     * JDBC address under the standard JPA property name, so the raw SQL statements reach the same
     * database the entity manager uses.
     */
    private static final String URL = System.getProperty("javax.persistence.jdbc.url");

    @BeforeClass
    public static void iniciar() throws Exception {
        Arranque.iniciar();
    }

    private static String valor(String descripcion) {
        // Reloads first so the value comes from the table and not from a Propiedades entity cached
        // before an SQL edit; getSingleResult throws if the description matches no row or several.
        recargar();
        return ((Propiedades) DBM.getEntityManager().createQuery("SELECT p FROM Propiedades p WHERE p.descripcion = :d")
                .setParameter("d", descripcion).getSingleResult()).getValor();
    }

    /**
     * Forgets what the persistence context and the shared cache hold, after a change made in SQL.
     */
    private static void recargar() {
        // Both steps are needed: clear only detaches this context's entities, and a later find
        // could still be served from the shared second-level cache until evictAll empties it.
        DBM.getEntityManager().clear();
        DBM.getEntityManager().getEntityManagerFactory().getCache().evictAll();
    }

    @Test
    public void propiedadesYVersionDelServidor() throws Exception {
        Sistema sistema = Sistema.getInstance();
        // the number given at the first start, with the limits it stores
        assertEquals(Integer.valueOf(1), sistema.getCodigoDB());
        assertEquals(Integer.valueOf(20), sistema.getMaxTer());
        // The version stored at start must equal the one setPropiedades writes back after an older
        // value is forced in below.
        assertEquals("2001311", valor("tmr_version"));
        assertTrue(sistema.isVersion());
        assertTrue(sistema.isDBUpdate());
        assertEquals(Sesion.INFORMES_PATH, sistema.getPathInformes());
        assertNotNull(sistema.getDateNow());

        // on the server an older stored version is raised; a negative update level stops updates
        Arranque.sql(URL, "UPDATE tmr_propiedades SET valor = '2001200' WHERE descripcion = 'tmr_version'",
                "UPDATE tmr_propiedades SET valor = '-1' WHERE descripcion = 'tmr_dbupdate'");
        // Without the reload, setPropiedades would read the Propiedades entities loaded before the
        // two UPDATE statements and see no change.
        recargar();
        // setPropiedades is private, so it is reached by reflection; an exception it throws
        // arrives wrapped in InvocationTargetException.
        Method cargar = Sistema.class.getDeclaredMethod("setPropiedades");
        cargar.setAccessible(true);
        try {
            cargar.invoke(sistema);
            assertTrue(sistema.isVersion());
            // The version row reads back as the expected value again, so the load on the server
            // writes the raised version to the table.
            assertEquals("2001311", valor("tmr_version"));
            assertFalse(sistema.isDBUpdate());
        } finally {
            // Runs even if an assertion fails: it resets the update level to '0' and loads it into
            // the singleton, so later tests see updates enabled.
            Arranque.sql(URL, "UPDATE tmr_propiedades SET valor = '0' WHERE descripcion = 'tmr_dbupdate'");
            recargar();
            cargar.invoke(sistema);
        }
        // The last load read '0', so the flag is back on after the '-1' turned it off.
        assertTrue(sistema.isDBUpdate());
    }

    @Test
    public void terminalSeRegistraUnaVezConSuRangoDeIds() throws Exception {
        // The session reads its settings from config.xml in the working directory, so the test
        // needs that file there.
        assertTrue(new File("config.xml").exists());
        assertEquals("nsr_starbusiness", Sesion.getInstance().getConfiguracion().getDataBase());
        // The host name is the name the first terminal was registered under at start.
        String equipo = InetAddress.getLocalHost().getHostName();
        Terminales terminal = Sesion.getInstance().getTerminal();
        assertEquals(equipo, terminal.getNombre());
        assertEquals(Integer.valueOf(1), terminal.getIdterminal());
        assertEquals(Integer.valueOf(1), terminal.getIdMin());
        // Terminal 1 owns ids 1 to 10000000, a block of ten million.
        assertEquals(Integer.valueOf(10000000), terminal.getIdMax());
        try {
            // An empty terminal name is refused and the session keeps its current terminal.
            assertFalse(Sesion.getInstance().DatosSesion(""));
            assertTrue(Sesion.getInstance().DatosSesion("caja-2"));
            assertEquals(Integer.valueOf(2), Sesion.getInstance().getTerminal().getIdterminal());
            // A new name gets the next terminal number and the next block: terminal 2 starts at 1
            // * 10000000 + 1 = 10000001 and ends at 2 * 10000000.
            assertEquals(Integer.valueOf(10000001), Sesion.getInstance().getTerminal().getIdMin());
            assertEquals(Integer.valueOf(20000000), Sesion.getInstance().getTerminal().getIdMax());
        } finally {
            // Switches back to the host's terminal even when an assertion fails, so later tests
            // run as terminal 1.
            assertTrue(Sesion.getInstance().DatosSesion(equipo));
        }
        assertEquals(Integer.valueOf(1), Sesion.getInstance().getTerminal().getIdterminal());
        // Only two rows exist after switching back, so a name already stored is reused and not
        // registered again.
        assertEquals(2L, DBM.getEntityManager().createQuery("SELECT COUNT(t) FROM Terminales t").getSingleResult());

        // new limits overwrite the stored ones; with room for 60 terminals each id past 50 is
        // handed out once
        Sistema.getInstance().setDBSincro(1, 60, 10000000);
        // The row for 51 opens the VALUES list so every later row can be appended with a leading
        // comma; together with the existing rows 1 and 2, the ids 1 through 51 are then all taken.
        StringBuilder filas = new StringBuilder("INSERT INTO terminales (idterminal, nombre, codigodb) VALUES (51, 't51', 1)");
        for (int id = 3; id <= 50; id++) {
            filas.append(", (").append(id).append(", 't").append(id).append("', 1)");
        }
        try {
            assertEquals("60", valor("maxter"));
            // Before the insert, ids 1 and 2 are used and 3 is the next free one.
            assertEquals(Integer.valueOf(3), DBM.getIdClass(Terminales.class));
            Arranque.sql(URL, filas.toString());
            // With 1 to 51 taken and a limit of 60, the next id is 52.
            assertEquals(Integer.valueOf(52), DBM.getIdClass(Terminales.class));
        } finally {
            // Removes the inserted terminals and restores the limit of 20 that the first test
            // expects.
            Arranque.sql(URL, "DELETE FROM terminales WHERE idterminal > 2");
            Sistema.getInstance().setDBSincro(1, 20, 10000000);
        }
    }
}
