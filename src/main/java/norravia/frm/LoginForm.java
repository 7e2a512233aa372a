/*
 * Modal login dialog. Mode 1 logs an enabled user into the session; mode 2 only authorises an
 * action with the credentials of an enabled SUPERVISOR user and leaves the session user as it is.
 * A wrong or empty entry shows a message and keeps the dialog open.
 */
package norravia.frm;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import nescer.table.enu.TipoEstado;

import norravia.Sesion;
import norravia.com.DBM;
import norravia.ent.Usuarios;
import norravia.enu.TipoUsuario;

public class LoginForm extends JDialog {

    private final int modo;
    private boolean done = false;

    public LoginForm(Frame parent, boolean modal) {
        this(parent, modal, 1);
    }

    public LoginForm(Frame parent, boolean modal, int modo) {
        super(parent, modal);
        this.modo = modo;
        setTitle(modo == 2 ? "Autorización de Supervisor" : "Inicio de Sesión");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTextField usuario = new JTextField(15);
        JPasswordField clave = new JPasswordField(15);
        JButton aceptar = new JButton("Aceptar");
        JButton cancelar = new JButton("Cancelar");
        aceptar.addActionListener(e -> {
            if (validar(usuario.getText().trim(), new String(clave.getPassword()))) {
                setVisible(false);
            } else {
                JOptionPane.showMessageDialog(this, "Usuario o contraseña no válidos.", "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        });
        cancelar.addActionListener(e -> setVisible(false));
        getRootPane().setDefaultButton(aceptar);
        getContentPane().setLayout(new GridLayout(3, 2, 4, 4));
        getContentPane().add(new JLabel(" Usuario:"));
        getContentPane().add(usuario);
        getContentPane().add(new JLabel(" Contraseña:"));
        getContentPane().add(clave);
        getContentPane().add(aceptar);
        getContentPane().add(cancelar);
        pack();
    }

    /**
     * Checks the entry against the enabled users; on success marks the dialog done and, in mode 1,
     * sets the session user.
     */
    boolean validar(String nombre, String clave) {
        Query qr = DBM.getEntityManager().createQuery("SELECT u FROM Usuarios u WHERE u.usuario = :usuario AND u.estado = :estado", Usuarios.class);
        qr.setParameter("usuario", nombre);
        qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
        List<Usuarios> resultlist = qr.getResultList();
        for (Usuarios usuario : resultlist) {
            if (clave.equals(usuario.getClave())) {
                if (modo == 2) {
                    done = usuario.getGrupo().getTipo() == TipoUsuario.SUPERVISOR;
                } else {
                    Sesion.getInstance().setUsuario(usuario);
                    done = true;
                }
                return done;
            }
        }
        return false;
    }

    public boolean isDone() {
        return done;
    }
}
