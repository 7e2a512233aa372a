/*
 * Licence activation dialog, shown by DBM when lic.nsr is missing. The maker's activation service
 * is not available here, so this dialog is a stand-in that refuses every key: it never writes
 * lic.nsr and isDone stays false, after which the program ends.
 */
package norravia.frm;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActivacionForm extends JDialog {

    private final boolean done = false;

    public ActivacionForm(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Activación");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTextField clave = new JTextField(30);
        JButton activar = new JButton("Activar");
        activar.addActionListener(e -> {
            JOptionPane.showMessageDialog(this, "No se pudo activar la licencia.", "Activación", JOptionPane.ERROR_MESSAGE);
            dispose();
        });
        JPanel panel = new JPanel();
        panel.add(new JLabel("Clave de activación:"));
        panel.add(clave);
        panel.add(activar);
        getContentPane().add(new JLabel(" No se encontró la licencia de este equipo."), BorderLayout.NORTH);
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
    }

    public boolean isDone() {
        return done;
    }
}
