/*
 * Test setup: starts the program once per run as a user does, from behind the licence check. The
 * lic.nsr written here holds no key, GenCod reads nothing from it, and it only lets DBM go past
 * the activation dialog; the StarTimerPU factory then opens on the test database named by the
 * javax.persistence.jdbc.* system properties that the build sets.
 */
package norravia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import nescer.tools.frm.MenuForm;

import norravia.com.DBM;
import norravia.frm.LoginForm;
import norravia.frm.MainForm;

public final class Arranque {

    public static MainForm principal;

    public static synchronized MainForm iniciar() throws Exception {
        if (principal != null) {
            return principal;
        }
        String url = System.getProperty("javax.persistence.jdbc.url");
        sql(url.substring(0, url.lastIndexOf('/') + 1), "DROP DATABASE IF EXISTS nsr_test", "CREATE DATABASE nsr_test");
        Files.write(Paths.get("lic.nsr"), Arrays.asList("", "", "", "", ""));
        Sesion.getInstance().setConfiguracion();
        DBM.getDataBaseManager();
        sql(url,
                "INSERT INTO grupousuarios (idgrupo, descripcion, tipo, reportes) VALUES (1, 'OPERADORES', 1, 'cli2,sis0'), (2, 'SUPERVISORES', 2, NULL)",
                "INSERT INTO usuarios (idusuario, usuario, nombre, clave, idgrupo, estado) VALUES (1, 'operador', 'Operador', 'clave', 1, 1), (2, 'supervisor', 'Supervisor', 'super', 2, 1), (3, 'baja', 'Baja', 'clave', 2, 0)",
                "INSERT INTO permisos (idpermiso, idgrupo, tipo, permiso) VALUES (1, 1, 1, 'propiedades'), (2, 1, 1, 'Listado de Clientes'), (3, 1, 1, 'Registros')");

        StarTimer.main(new String[0]);
        responder(esperar(JOptionPane.class), null);
        Container login = esperar(LoginForm.class);
        escribir(login, "operador", "clave");
        responder(login, "Aceptar");
        responder(esperar(MenuForm.class), "MODO ADMINISTRADOR");
        principal = esperar(MainForm.class);
        return principal;
    }

    public static void sql(String url, String... sentencias) throws Exception {
        try (Connection con = DriverManager.getConnection(url, "root", ""); Statement st = con.createStatement()) {
            for (String sentencia : sentencias) {
                st.execute(sentencia);
            }
        }
    }

    /**
     * Waits for a showing window of this type, or for a dialog holding a component of this type.
     */
    public static <T extends Container> T esperar(Class<T> tipo) throws Exception {
        for (int i = 0; i < 600; i++) {
            for (Window window : Window.getWindows()) {
                T encontrado = window.isShowing() ? buscar(window, tipo) : null;
                if (encontrado != null) {
                    return encontrado;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(tipo.getSimpleName() + " no se mostró");
    }

    /**
     * Types the texts into the text fields of the container, in order.
     */
    public static void escribir(Container container, String... textos) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            int i = 0;
            for (Component c : todos(container)) {
                if (c instanceof JTextComponent && i < textos.length) {
                    ((JTextComponent) c).setText(textos[i++]);
                }
            }
        });
    }

    /**
     * Clicks the button with this text, or the first button when the text is null.
     */
    public static void responder(Container container, String texto) throws Exception {
        SwingUtilities.invokeLater(() -> {
            for (Component c : todos(container)) {
                if (c instanceof AbstractButton && (texto == null || texto.equals(((AbstractButton) c).getText()))) {
                    ((AbstractButton) c).doClick();
                    return;
                }
            }
        });
    }

    /**
     * Runs the task on the event thread, where Substance wants every component built.
     */
    public static <T> T edt(Callable<T> tarea) throws Exception {
        FutureTask<T> futuro = new FutureTask<>(tarea);
        SwingUtilities.invokeAndWait(futuro);
        return futuro.get();
    }

    private static <T> T buscar(Component c, Class<T> tipo) {
        for (Component hijo : todos(c)) {
            if (tipo.isInstance(hijo)) {
                return tipo.cast(hijo);
            }
        }
        return null;
    }

    public static java.util.List<Component> todos(Component c) {
        java.util.List<Component> lista = new java.util.ArrayList<>();
        lista.add(c);
        if (c instanceof Container) {
            for (Component hijo : ((Container) c).getComponents()) {
                lista.addAll(todos(hijo));
            }
        }
        return lista;
    }
}
