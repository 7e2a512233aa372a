/*
 * Starts the desktop application. It loads the configuration and shows a splash window. On the
 * Swing event thread it then applies the look and feel, checks the database code, version and
 * schema, and may force a login that limits the main menu to the user group's permissions. Finally
 * it asks which mode to open. The anonymous Runnable keeps the main form in a field, so the checks
 * in run and the window setup in iniciarSesion work on the same instance. Every failed check ends
 * the process with System.exit(0), so nothing after it runs.
 */
package norravia;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;

import javax.persistence.Query;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.UIManager;

import nescer.table.enu.TipoEstado;
import nescer.tools.frm.MenuForm;
import nescer.tools.frm.SplashForm;
import nescer.tools.utl.NsrTools;

import norravia.com.DBM;
import norravia.ent.Permisos;
import norravia.ent.Usuarios;
import norravia.enu.TipoPermiso;
import norravia.frm.KioskoForm;
import norravia.frm.LoginForm;
import norravia.frm.MainForm;
import norravia.utl.Tools;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SubstanceNebulaBrickWallLookAndFeel;

public class StarTimer
{
    /**
     * Launch the application.
     */
    public static void main(String[] args)
    {
        // The configuration must be loaded first, because the skin choice and update flags read
        // later in run come from it.
        Sesion.getInstance().setConfiguracion();
        
        // The splash image is read as a classpath resource from the img folder, so it has to be
        // packaged with the application.
        Image imag = new ImageIcon(StarTimer.class.getResource("/img/Splash.jpg")).getImage();
        
        // create the SplashWindow
        SplashForm splashFrame = new SplashForm(new DataThread());
        splashFrame.setImage(imag);
        splashFrame.setVersion("Versión 20.01.311");
        splashFrame.setVisible(true);
        splashFrame.start();
        
        // Decorated frames must be requested before any JFrame is created, so that the look and
        // feel draws the window borders.
        JFrame.setDefaultLookAndFeelDecorated(true);
        EventQueue.invokeLater(new Runnable()
        {
            // Shared by run and iniciarSesion: it is built once in run and is shown later only in
            // administrator mode.
            MainForm principal;
            @Override
            public void run()
            {
                // Any exception while setting the look and feel is ignored, so startup goes on
                // with whatever look and feel is already active.
                try
                {
                    // A skin stored in the configuration wins; otherwise the Nebula Brick Wall
                    // look and feel is installed.
                    if (Sesion.getInstance().getConfiguracion().getSkin()!= null)
                        SubstanceLookAndFeel.setSkin(Sesion.getInstance().getConfiguracion().getSkin());
                    else    
                        UIManager.setLookAndFeel(new SubstanceNebulaBrickWallLookAndFeel());
                    UIManager.put("substancelaf.buttonnominsize", true);
                    UIManager.put("substancelaf.colorizationFactor", 1.0);
                }
                catch (Exception ex)
                {
                }

                // Without a database code the user must pick one. Only values 1 to 10 are
                // accepted, so entering 0 or 11 shows an error and exits.
                if (Sistema.getInstance().getCodigoDB() == null)
                {
                    Integer codigodb = NsrTools.convertInteger(JOptionPane.showInputDialog("Debe asignar un número para la Base de Datos (1-10)", "1"));
                    if ((codigodb > 0) && (codigodb < 11))
                        Sistema.getInstance().setDBSincro(codigodb, 20, 10000000);
                    else
                    {
                        JOptionPane.showMessageDialog(null, "Número no válido.","Mensaje",JOptionPane.ERROR_MESSAGE);
                        System.exit(0);    
                    }
                }

                // An outdated client stops here, before any form is built.
                if (!Sistema.getInstance().isVersion())
                {
                    JOptionPane.showMessageDialog(null, "Debe actualizar a una versión mas reciente.","Mensaje",JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }

                // A database that cannot be updated automatically also stops startup.
                if (!Sistema.getInstance().isDBUpdate())
                {
                    JOptionPane.showMessageDialog(null, "Favor de contactar a soporte@proveedor.example, es necesario hacer una actualizacion personalizada.","Mensaje",JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }

                // The main form is built before the permission pass, because that pass edits its
                // menu bar.
                principal = new MainForm();
                
                int inivendedor = Sesion.getInstance().getConfiguracion().getUpdate() & 0x01;
                int inimenu = Sesion.getInstance().getConfiguracion().getUpdate() & 0x02;
                int actualizar = Sesion.getInstance().getConfiguracion().getUpdate() & 0x6e;
                
                // A login is forced only when at least one user has the enabled state. With none,
                // no login happens and the menu keeps its built-in enabled states.
                Query qr = DBM.getEntityManager().createQuery("SELECT u FROM Usuarios u WHERE u.estado = :estado", Usuarios.class);
                qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                if (!qr.getResultList().isEmpty())
                {
                    //lo siguiente para obligar a entrar con el usuario
                    LoginForm login = new LoginForm(null, true);
                    login.setLocationRelativeTo(null);
                    login.setVisible(true);
                    // Closing the login dialog without completing it ends the application.
                    if (!login.isDone())
                        System.exit(0);
                    login.dispose();
                    // Clearing the persistence context detaches every cached entity, so the
                    // permission query that follows loads current rows.
                    DBM.getEntityManager().clear();
                    // Only menu-type permissions of the logged-in user's group are loaded; each
                    // one is matched against a menu item's name.
                    Query qr2 = DBM.getEntityManager().createQuery("SELECT p FROM Permisos p WHERE p.idgrupo = :grupo AND p.tipo = :tipo", Permisos.class);
                    qr2.setParameter("grupo", Sesion.getInstance().getUsuario().getGrupo());
                    qr2.setParameter("tipo", TipoPermiso.MENU.getValue());
                    List<Permisos> permisosList = qr2.getResultList();

                    // The menu is walked in three levels: top menus, their sub-menus and the items
                    // inside those. Every element on the first two levels must be a JMenu and
                    // every third-level one a JMenuItem, or the casts throw ClassCastException.
                    JMenuBar menub = principal.jMenuBar;
                    MenuElement[] mtasks = menub.getSubElements();
                    for (MenuElement mtask: mtasks)
                    {
                        JMenu task = (JMenu)mtask;
                        Component[] mbands = task.getMenuComponents();
                        for (Component mband: mbands)
                        {
                            JMenu band = (JMenu)mband;
                            Boolean stateBand = false;

                            Component[] mbuttons = band.getMenuComponents();
                            for (Component mbutton: mbuttons)
                            {
                                JMenuItem button = (JMenuItem)mbutton;
                                // An item starts enabled only if its selected flag is set;
                                // otherwise it needs a matching permission.
                                button.setEnabled(button.isSelected());

                                stateBand = stateBand || button.isEnabled();

                                for (Permisos permiso: permisosList)
                                {
                                    // A permission matches when its text equals the item's
                                    // component name. The first match enables the item and ends
                                    // the search.
                                    if(permiso.getPermiso().equals(button.getName()))
                                    {
                                        button.setEnabled(Boolean.TRUE);
                                        stateBand = true;
                                        break;
                                    }
                                }
                            }
                            // A sub-menu is enabled when at least one of its items ended enabled.
                            // For example, three items with none selected and one permission match
                            // leave the sub-menu enabled.
                            band.setEnabled(stateBand);
                        }
                    }
                }
                
                MenuForm menuform = new MenuForm(null, true);
                menuform.setLocationRelativeTo(null);
                // LinkedHashMap keeps insertion order, so the options appear in the order added;
                // each label maps to the code that getOpcion returns.
                LinkedHashMap opcionesMap = new LinkedHashMap();
                opcionesMap.put("MODO ADMINISTRADOR", 1);
                opcionesMap.put("INICIAR REGISTRO", 2);
                opcionesMap.put("INGRESAR CODIGO", 3);
                menuform.setOpciones(opcionesMap, 300);
                menuform.setVisible(true);
                int opcion = menuform.getOpcion();
                menuform.dispose();
                // Code 0 exits. Code 1 sets up the ribbon, logs the session start and opens the
                // main form. Codes 2 and 3 open the kiosk form with that code.
                if (opcion == 0)
                    System.exit(0);
                else if (opcion == 1)
                {
                    principal.configurarRibbon();
                    Tools.guardarBitacora(0, null, "Inicio de Sesión");
                    iniciarSesion(1);
                }
                else
                    iniciarSesion(opcion);
            }
            
            // Finishes startup for the chosen mode. It resolves the computer name, registers
            // session data, then shows the main form for code 1 or a kiosk form built with any
            // other code.
            private void iniciarSesion(int opcion)
            {
                
                String titNombre = Sistema.getInstance().getNombreEmpresa();
                String nombrepc = "";
                try
                {
                    // If the host name cannot be resolved, a message is shown and startup
                    // continues with an empty name.
                    nombrepc = InetAddress.getLocalHost().getHostName();
                }
                catch (UnknownHostException ex)
                {
                    JOptionPane.showMessageDialog(null, "No se puede obtener el nombre de la Computadora.",  "Mensaje", JOptionPane.ERROR_MESSAGE);
                }

                // Session data is registered under the computer name; a false result ends the
                // application.
                if (!Sesion.getInstance().DatosSesion(nombrepc))
                    System.exit(0);

                if (opcion == 1)
                {
                    String usuario = "";
                    // The user name is added to the title only when a login took place; otherwise
                    // the title shows just the file and company names.
                    if (Sesion.getInstance().getUsuario() != null)
                        usuario = "     " + Sesion.getInstance().getUsuario().getUsuario();
                    principal.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    principal.setTitle(Sesion.getInstance().getFileName() + "     " + titNombre + usuario);
                    
                    principal.setVisible(true);
                }
                else
                {
                    // Any code other than 1 goes to the kiosk form, which is maximized and shown
                    // instead of the main form.
                    KioskoForm posform = new KioskoForm(opcion);
                    posform.setExtendedState(JFrame.MAXIMIZED_BOTH); 
                    posform.setTitle("Parque Demo");
                    
                    posform.pack();
                    posform.setVisible(true);
                }
            }            
            
            private void iniciarPOS()
            {
            }
        });
    }
}
