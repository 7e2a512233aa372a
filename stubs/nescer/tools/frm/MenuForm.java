/*
 * Stand-in for the maker's nescer library: a modal dialog with one button per option. getOpcion
 * gives the chosen option's code, or 0 when the dialog was closed without a choice.
 */
package nescer.tools.frm;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;

public class MenuForm extends JDialog {

    private int opcion = 0;
    private String texto;

    public MenuForm(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void setOpciones(Map opciones, int width) {
        getContentPane().removeAll();
        getContentPane().setLayout(new GridLayout(0, 1, 4, 4));
        for (Object entry : opciones.entrySet()) {
            Map.Entry opc = (Map.Entry) entry;
            JButton button = new JButton(opc.getKey().toString());
            button.setPreferredSize(new Dimension(width, 40));
            button.addActionListener(e -> {
                texto = opc.getKey().toString();
                opcion = (Integer) opc.getValue();
                setVisible(false);
            });
            getContentPane().add(button);
        }
        pack();
        setLocationRelativeTo(null);
    }

    public int getOpcion() {
        return opcion;
    }

    public String getTexto() {
        return texto;
    }
}
