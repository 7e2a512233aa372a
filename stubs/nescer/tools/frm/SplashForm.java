/*
 * Stand-in for the maker's nescer library: shows an image and a version while the loader thread
 * runs; start returns once that thread has ended, and closes the window.
 */
package nescer.tools.frm;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashForm extends JWindow {

    private final Thread loader;
    private final JLabel image = new JLabel();
    private final JLabel version = new JLabel();

    public SplashForm(Thread loader) {
        this.loader = loader;
        getContentPane().add(image, BorderLayout.CENTER);
        getContentPane().add(version, BorderLayout.SOUTH);
    }

    public void setImage(Image img) {
        image.setIcon(new ImageIcon(img));
        pack();
        setLocationRelativeTo(null);
    }

    public void setVersion(String text) {
        version.setText(text);
        pack();
        setLocationRelativeTo(null);
    }

    public void start() {
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        dispose();
    }
}
