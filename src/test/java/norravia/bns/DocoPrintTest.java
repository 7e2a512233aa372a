/*
 * Tests DocoPrint.printDoco against a printer that writes PostScript into memory. A stream print
 * service is wrapped in a dynamic proxy that carries the name "Prueba" and is registered with
 * PrintServiceLookup. A small Jasper report is written and compiled, then printed three times:
 * with no settings file, with XStream settings naming "Prueba", and with settings naming a printer
 * that does not exist. Only the middle run is expected to fill the buffer. The settings file lives
 * under Sesion.PRINTERDOCO_PATH, takes the document's name, and is deleted at the end.
 */
package norravia.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import com.thoughtworks.xstream.XStream;

import net.sf.jasperreports.engine.JasperCompileManager;

import norravia.Sesion;
import norravia.rpt.RegistroDS;

import org.junit.Test;

public class DocoPrintTest {

    /**
     * A 200 by 100 page with no margins and one 40-high detail band holding two 20-high text
     * fields. The fields show the parameters codigo and cliente; the report declares no fields.
     */
    private static final String TICKET = "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"registro\" pageWidth=\"200\" pageHeight=\"100\" columnWidth=\"200\" leftMargin=\"0\" rightMargin=\"0\" topMargin=\"0\" bottomMargin=\"0\">"
            + "<parameter name=\"codigo\" class=\"java.lang.String\"/><parameter name=\"cliente\" class=\"java.lang.String\"/>"
            + "<detail><band height=\"40\"><textField><reportElement x=\"0\" y=\"0\" width=\"200\" height=\"20\"/><textFieldExpression><![CDATA[$P{codigo}]]></textFieldExpression></textField>"
            + "<textField><reportElement x=\"0\" y=\"20\" width=\"200\" height=\"20\"/><textFieldExpression><![CDATA[$P{cliente}]]></textFieldExpression></textField></band></detail></jasperReport>";

    /**
     * A printer named "Prueba" that writes PostScript into the given buffer.
     */
    private static void instalarImpresora(ByteArrayOutputStream salida) {
        // Takes the first factory that turns pageable documents into application/postscript; index
        // 0 throws if the runtime offers none.
        StreamPrintService ps = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(salida);
        HashPrintServiceAttributeSet atributos = new HashPrintServiceAttributeSet(ps.getAttributes());
        // Adding PrinterName lets a lookup by the printer-name attribute match this service as
        // well as a lookup by getName.
        atributos.add(new PrinterName("Prueba", null));
        // A proxy is used because a stream service's name and attributes cannot be set. Only name,
        // attribute and identity calls are answered here; every other call, printing included,
        // goes to the wrapped service.
        PrintService impresora = (PrintService) Proxy.newProxyInstance(DocoPrintTest.class.getClassLoader(), new Class[]{PrintService.class}, (proxy, metodo, args) -> {
            switch (metodo.getName()) {
                case "getName": return "Prueba";
                case "getAttributes": return atributos;
                case "getAttribute": return atributos.get((Class) args[0]);
                // Returns null, meaning all are supported, when no set is given or the set
                // contains this printer's name; otherwise the whole set is returned as
                // unsupported.
                case "getUnsupportedAttributes": return args[1] == null || ((AttributeSet) args[1]).containsValue(atributos.get(PrinterName.class)) ? null : args[1];
                // Identity equality and hashing keep the proxy distinct from the wrapped service
                // and from other services in lookup results.
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return metodo.invoke(ps, args);
            }
        });
        // PrintServiceLookup has no way to remove a registered service, so "Prueba" stays visible
        // to later tests in the same JVM.
        PrintServiceLookup.registerService(impresora);
    }

    @Test
    public void ticketSaleSoloConImpresoraConfigurada() throws Exception {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        instalarImpresora(salida);
        File jrxml = new File("registro.jrxml");
        Files.write(jrxml.toPath(), TICKET.getBytes(StandardCharsets.UTF_8));
        // Compiles into registro.jasper in the working directory; the settings below point at its
        // absolute path.
        JasperCompileManager.compileReportToFile(jrxml.getPath(), "registro.jasper");

        Map<String, Object> parametros = new HashMap<>();
        parametros.put("codigo", "IA57");
        parametros.put("cliente", "ANA LOPEZ");
        // without settings for the document nothing is printed
        new DocoPrint().printDoco("registro", new RegistroDS(), parametros);
        // No settings file exists yet for "registro", so the buffer stays empty.
        assertEquals(0, salida.size());

        PrinterDoco printerDoco = new PrinterDoco();
        printerDoco.setImpresora("Prueba");
        printerDoco.setCopias(1);
        printerDoco.setDoco(new File("registro.jasper").getAbsolutePath());
        // The settings file name is the document name passed to printDoco plus ".xml".
        File ajustes = new File(Sesion.PRINTERDOCO_PATH + "registro.xml");
        // mkdirs creates the settings folder if it is missing, so the FileOutputStream can open
        // the file.
        ajustes.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(ajustes)) {
            new XStream().toXML(printerDoco, out);
        }
        try {
            new DocoPrint().printDoco("registro", new RegistroDS(), parametros);
            // ISO-8859-1 maps each byte to one char, so the "%!PS" header check does not depend on
            // the platform charset.
            assertTrue(salida.toString(StandardCharsets.ISO_8859_1).startsWith("%!PS"));

            // a stored printer that is not installed is logged, not thrown
            salida.reset();
            printerDoco.setImpresora("Ninguna");
            try (FileOutputStream out = new FileOutputStream(ajustes)) {
                new XStream().toXML(printerDoco, out);
            }
            new DocoPrint().printDoco("registro", new RegistroDS(), parametros);
            // No bytes were written and no exception escaped printDoco.
            assertEquals(0, salida.size());
        } finally {
            // Deletes only the settings file; registro.jrxml and registro.jasper stay in the
            // working directory.
            ajustes.delete();
        }
    }
}
