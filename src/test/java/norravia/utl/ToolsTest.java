/*
 * Tests the static helpers in Tools: writing log entries depending on the session user, the list
 * of currency denominations, identity document and e-mail checks, and converting fractions to
 * decimals. Only the log test needs a database and a session, so only it calls Arranque.iniciar.
 */
package norravia.utl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import norravia.Arranque;
import norravia.Sesion;
import norravia.bns.DenominacionMoneda;
import norravia.com.DBM;
import norravia.ent.Clientes;
import norravia.ent.Usuarios;
import norravia.enu.TipoIdentificacion;

import org.junit.Test;

public class ToolsTest {

    private static long entradas(String descripcion) {
        // COUNT in JPQL yields a Long, hence the cast.
        return (Long) DBM.getEntityManager().createQuery("SELECT COUNT(b) FROM Bitacora b WHERE b.descripcion = :d")
                .setParameter("d", descripcion).getSingleResult();
    }

    @Test
    public void bitacoraSoloConUsuario() throws Exception {
        Arranque.iniciar();
        // The entry records the entity's simple class name, its id, and the session's terminal and
        // user.
        Tools.guardarBitacora(7, Clientes.class, "Cliente editado");
        Object[] bitacora = (Object[]) DBM.getEntityManager().createQuery("SELECT b.type, b.idEntidad, b.terminal, b.usuario FROM Bitacora b WHERE b.descripcion = 'Cliente editado'").getSingleResult();
        assertEquals("Clientes", bitacora[0]);
        assertEquals(7, bitacora[1]);
        assertEquals(Sesion.getInstance().getTerminal(), bitacora[2]);
        assertEquals(Sesion.getInstance().getUsuario(), bitacora[3]);

        Usuarios usuario = Sesion.getInstance().getUsuario();
        // With no user in the session no entry is written; the finally block restores the user
        // even if the call throws.
        Sesion.getInstance().setUsuario(null);
        try {
            Tools.guardarBitacora(0, null, "Sin usuario");
        } finally {
            Sesion.getInstance().setUsuario(usuario);
        }
        assertEquals(0L, entradas("Sin usuario"));
    }

    @Test
    public void denominacionesDeMayorAMenor() {
        List<DenominacionMoneda> lista = Tools.getDenominacionList();
        // Twelve denominations, sorted from 200 down to 0.01.
        assertEquals(12, lista.size());
        assertEquals(200.0, lista.get(0).getValor(), 0);
        assertEquals(0.01, lista.get(11).getValor(), 0);
        assertEquals(0.25, Tools.getDenominacion(4).getValor(), 0);
        // There is no denomination at 13, so the result is null.
        assertNull(Tools.getDenominacion(13));
    }

    @Test
    public void documentoYCorreo() {
        assertTrue(Tools.validarDocID("1234567890101", TipoIdentificacion.DPI));
        // A DPI may be written with or without the spaces.
        assertTrue(Tools.validarDocID("1234 56789 0101", TipoIdentificacion.DPI));
        // wrong check digit, municipality 18 of department 01, department 23, letters
        assertFalse(Tools.validarDocID("1234567880101", TipoIdentificacion.DPI));
        assertFalse(Tools.validarDocID("1234567890118", TipoIdentificacion.DPI));
        assertFalse(Tools.validarDocID("1234567892301", TipoIdentificacion.DPI));
        assertFalse(Tools.validarDocID("12345678901AB", TipoIdentificacion.DPI));
        // One letter and five digits pass as a passport, one letter and four do not.
        assertTrue(Tools.validarDocID("X12345", TipoIdentificacion.PASAPORTE));
        assertFalse(Tools.validarDocID("X1234", TipoIdentificacion.PASAPORTE));
        // With no document type, every number is refused.
        assertFalse(Tools.validarDocID("1234567890101", null));

        assertTrue(Tools.validarEmail("Ana.Lopez@correo.com.gt"));
        // A domain without a dot, or an address containing a space, is rejected.
        assertFalse(Tools.validarEmail("ana@correo"));
        assertFalse(Tools.validarEmail("ana lopez@correo.com"));
    }

    @Test
    public void fraccionesADecimal() {
        // Spaces around the parts are ignored: 3 / 4 = 0.75.
        assertEquals(0.75, Tools.convertirDecimal(" 3 / 4 ", 2), 0);
        // 1/8 = 0.125, which comes back as 0.12 with two decimals.
        assertEquals(0.12, Tools.convertirDecimal("1/8", 2), 0);
        // A zero denominator yields 0.0 rather than an exception.
        assertEquals(0.0, Tools.convertirDecimal("1/0", 2), 0);
        // A plain decimal string passes through unchanged.
        assertEquals(2.5, Tools.convertirDecimal("2.5", 2), 0);
    }
}
