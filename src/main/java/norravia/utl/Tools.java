/*
 * Static helpers shared by the application's screens. They cover a supervisor check through a
 * login dialog, a fixed table of currency denominations with lookup by id, and audit entries tied
 * to the current session. They also convert fraction strings to decimals, load print layouts from
 * XML files, and validate identity documents and e-mail addresses. The class keeps only a regex
 * constant; the other state comes from the Sesion and Sistema singletons.
 */
package norravia.utl;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norravia.Sesion;
import norravia.Sistema;
import norravia.bns.DenominacionMoneda;
import norravia.bns.DocoPrint;
import norravia.bns.PrinterDoco;
import norravia.com.DBM;
import norravia.ent.Bitacora;
import norravia.enu.TipoIdentificacion;
import norravia.enu.TipoUsuario;
import norravia.frm.LoginForm;

public class Tools {

    /**
     * Thirteen digits in groups of 4, 5 and 4, with one optional whitespace character between
     * groups, so "1234 56789 0101" and "1234567890101" both match.
     */
    private static final String PATTERN_CUI = "^[0-9]{4}\\s?[0-9]{5}\\s?[0-9]{4}$";

    /**
     * Returns true at once when no user is logged in or the user's group is SUPERVISOR. Otherwise
     * it blocks on a modal LoginForm (mode 2) and returns whether that dialog finished
     * successfully.
     */
    public static boolean validarUsuario(final String mensaje) {
        if (Sesion.getInstance().getUsuario() != null
                && Sesion.getInstance().getUsuario().getGrupo().getTipo() != TipoUsuario.SUPERVISOR) {
            LoginForm login = new LoginForm(null, true, 2);
            login.setLocationRelativeTo(null);
            login.setVisible(true);

            // The result is read before dispose releases the dialog.
            final boolean flag = login.isDone();
            login.dispose();
            return flag;
        }
        return true;
    }
    /**
     * A new list is built on every call, ordered from highest to lowest value, with ids running
     * from 12 down to 1. Callers may change the returned objects without affecting later calls.
     */
    public static List<DenominacionMoneda> getDenominacionList() {
        List<DenominacionMoneda> denominacionlist = new ArrayList<DenominacionMoneda>();
        DenominacionMoneda denominacion;

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(12);
        denominacion.setDescripcion(" Q 200.00");
        denominacion.setValor(200.00);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(11);
        denominacion.setDescripcion(" Q 100.00");
        denominacion.setValor(100.00);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(10);
        denominacion.setDescripcion(" Q 50.00");
        denominacion.setValor(50.00);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(9);
        denominacion.setDescripcion(" Q 20.00");
        denominacion.setValor(20.00);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(8);
        denominacion.setDescripcion(" Q 10.00");
        denominacion.setValor(10.00);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(7);
        denominacion.setDescripcion(" Q 5.00");
        denominacion.setValor(5.00);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(6);
        denominacion.setDescripcion(" Q 1.00");
        denominacion.setValor(1.00);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(5);
        denominacion.setDescripcion(" Q 0.50");
        denominacion.setValor(0.50);
        denominacionlist.add(denominacion);


        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(4);
        denominacion.setDescripcion(" Q 0.25");
        denominacion.setValor(0.25);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(3);
        denominacion.setDescripcion(" Q 0.10");
        denominacion.setValor(0.10);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(2);
        denominacion.setDescripcion(" Q 0.05");
        denominacion.setValor(0.05);
        denominacionlist.add(denominacion);

        denominacion = new DenominacionMoneda();
        denominacion.setIddenominacion(1);
        denominacion.setDescripcion(" Q 0.01");
        denominacion.setValor(0.01);
        denominacionlist.add(denominacion);

        return denominacionlist;
    }
    /***
     * obtiene una denominacion
     * @param id  id de la denominacion
     * @return denominacion
     */
    public static DenominacionMoneda getDenominacion(int id) {
        // Linear search over a freshly built list. It returns a new object each time, or null for
        // any id outside 1 to 12.
        List<DenominacionMoneda> denominacionlist = getDenominacionList();
        for (DenominacionMoneda dmoneda : denominacionlist) {
            if (dmoneda.getIddenominacion() == id) {
                return dmoneda;
            }
        }
        return null;
    }

    public static void guardarBitacora(int identidad, Class type, String descripcion) {
        // Nothing is stored when no user is logged in, so callers cannot rely on every action
        // being recorded.
        if (Sesion.getInstance().getUsuario() != null) {
            Bitacora bitacora = new Bitacora();
            // The date comes from the Sistema singleton, but the time comes from the local clock.
            bitacora.setFecha(Sistema.getInstance().getDate());
            bitacora.setHora(Calendar.getInstance().getTime());
            bitacora.setUsuario(Sesion.getInstance().getUsuario());
            bitacora.setTerminal(Sesion.getInstance().getTerminal());
            bitacora.setDescripcion(descripcion);
            bitacora.setIdEntidad(identidad);
            // A null type leaves the entry's type field unset.
            if (type != null) {
                bitacora.setType(type.getSimpleName());
            }
            DBM.getJpaController(Bitacora.class).create(bitacora);
        }
    }

    /**
     * Accepts "a/b" or a plain number, with spaces around each part trimmed. "3/4" with 2 decimals
     * gives 0.75. "1/8" gives 0.12, because HALF_EVEN rounds 0.125 to the even digit. Text that is
     * not numeric throws NumberFormatException.
     */
    public static Double convertirDecimal(String fraccion, int decimales){
            BigDecimal result = BigDecimal.ZERO;
            String[] afraccion = fraccion.split("/");
            BigDecimal numerador = new BigDecimal(afraccion[0].trim());
            if(afraccion.length>1){
                BigDecimal denominador = new BigDecimal(afraccion[1].trim());
                // A zero or negative denominator skips the division and returns 0.0.
                if(denominador.doubleValue()>0){
                    result = numerador.divide(denominador, decimales, RoundingMode.HALF_EVEN);
                }
            }else{
                result = numerador;
            }
            
            return result.doubleValue();
    }

    public static PrinterDoco getPrinterDoco(String filename) {
        PrinterDoco printerDoco = null;
        try {
            // The file name is the configured directory plus filename plus ".xml". A missing file
            // returns null rather than throwing.
            final String ruta = Sesion.PRINTERDOCO_PATH;
            File file = new File(ruta + filename + ".xml");
            XStream xs = new XStream();
            xs.allowTypesByWildcard(new String[]{"norravia.**"});
            if (file.exists()) {
                try (FileInputStream input = new FileInputStream(file)) {
                    printerDoco = (PrinterDoco) xs.fromXML(input);
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(DocoPrint.class.getName()).log(Level.SEVERE, null, ex);
        }
        return printerDoco;
    }
    /**
     * 
     * @param docid CUI, con o sin espacios entre sus grupos de dígitos
     * @param tipo tipo de documento de identificación
     * @return true si es válido el Documento de identificación
     */
   public static Boolean validarDocID(String docid, TipoIdentificacion tipo) {
       // A null type is invalid. Passports are checked only for a length of at least 6 characters.
       if(tipo == null) return false;
        if (tipo == TipoIdentificacion.PASAPORTE) {
            if(docid.length()<6) return false;
            return true;
        }
        
        // The pattern is tested on the text as given. White space is removed afterwards so the
        // substrings below index a 13-digit string.
        Pattern pattern = Pattern.compile(PATTERN_CUI);
        Matcher matcher = pattern.matcher(docid);
        boolean valido = matcher.matches();
        docid = docid.replaceAll("\\s", "");
        if (valido) {
            // Digits 0–7 are the body, digit 8 is the check digit, digits 9–10 are the department
            // and digits 11–12 are the municipality.
            String no = docid.substring(0, 8);
            int depto = Integer.parseInt(docid.substring(9, 11));
            int muni = Integer.parseInt(docid.substring(11, 13));
            int ver = Integer.parseInt(docid.substring(8, 9));
            // Holds the highest municipality number allowed for each department, indexed by
            // department minus one. For example, department 01 allows municipalities 1 to 17.
            int[] munisPorDepto = {17, 8, 16, 16, 13, 14, 19, 8, 24, 21, 9, 30, 32, 21, 8, 17, 14, 5, 11, 11, 7, 17};
            if (muni == 0 || depto == 0 || depto > munisPorDepto.length) {
                return false;
            }
            if (muni > munisPorDepto[depto - 1]) {
                return false;
            }
            // Weights the body digits 2 through 9. For "1234567890101" the sum is
            // 1·2+2·3+3·4+4·5+5·6+6·7+7·8+8·9 = 240, and 240 % 11 = 9, which matches check digit
            // 9. That number also passes the department 01 and municipality 01 checks. A remainder
            // of 10 can never equal one digit, so those bodies always fail.
            int total = 0;
            for (int i = 0; i < no.length(); i++) {
                total += Integer.parseInt(no.substring(i, i + 1)) * (i + 2);
            }
            int modulo = total % 11;
            if (modulo == ver) {
                return true;
            }
        }
        return false;
    }
   
       public static boolean validarEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher mEmail = pattern.matcher(email.toLowerCase());
        return mEmail.matches();
}
   
}
