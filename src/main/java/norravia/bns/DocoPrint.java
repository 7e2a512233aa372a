/*
 * Prints or previews compiled JasperReports documents using printer settings stored per document,
 * and lets the user create those settings. Every public preview and print overload calls the
 * private printDoco with a preview flag. The Documentos versions pass the entity's file name and
 * report path; the String versions pass only a name. printDoco looks up the stored settings by
 * that name, fills the report, and then either opens the viewer or sends the report silently to
 * the configured printer. setPrinter writes such settings as XML into the printer-settings folder
 * under the document name.
 */
package norravia.bns;

import com.thoughtworks.xstream.XStream;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;
import net.sf.jasperreports.view.JasperViewer;

import norravia.Sesion;
import norravia.ent.Documentos;
import norravia.utl.Tools;

public class DocoPrint {
    
    public void previewDoco(Documentos documento, JRDataSource dataSource)
    {
        previewDoco(documento, dataSource, null);
    }
    
    public void previewDoco(String documento, JRDataSource dataSource)
    {
        previewDoco(documento, dataSource, null);
    }
    
    public void previewDoco(Documentos documento, JRDataSource dataSource, Map<String, Object> parametros)
    {
        // The entity supplies both the settings name and a default report path.
        printDoco(documento.getFileName(), documento.getDoco(), dataSource, parametros, true);
    }
    
    public void previewDoco(String documento, JRDataSource dataSource, Map<String, Object> parametros)
    {
        // Only the settings name is known here, so the report path must come from the stored
        // settings.
        printDoco(documento, null, dataSource, parametros, true);
    }

    public void printDoco(String documento, JRDataSource dataSource)
    {
        printDoco(documento, null, dataSource, null, false);
    }
    
    public void printDoco(String documento, JRDataSource dataSource, Map<String, Object> parametros)
    {
        printDoco(documento, null, dataSource, parametros, false);
    }
    
    public void printDoco(Documentos documento, JRDataSource dataSource)
    {
        printDoco(documento, dataSource, null);
    }
    
    public void printDoco(Documentos documento, JRDataSource dataSource, Map<String, Object> parametros)
    {
        printDoco(documento.getFileName(), documento.getDoco(), dataSource, parametros, false);
    }
    
    /**
     * Shared path for all overloads: fileName selects the printer settings and docoFile is the
     * fallback report path.
     */
    private void printDoco(String fileName, String docoFile, JRDataSource dataSource, Map<String, Object> parametros, boolean preview)
    {
        PrinterDoco printerDoco = Tools.getPrinterDoco(fileName);
        // Installed print services are listed only to check that at least one exists; the printer
        // itself is chosen later by name.
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        // without a configured printer for the document nothing is printed
        if (printerDoco != null)
        {
            // With no print services installed, even a preview is refused and a message is shown.
            if (services.length > 0)
            {
                try
                {
                    String doco = docoFile;
                    // A report path stored in the settings overrides the one passed in.
                    if(printerDoco.getDoco()!= null)
                        doco = printerDoco.getDoco();
                    // The settings can force a preview but cannot turn off a preview the caller
                    // asked for.
                    if (printerDoco.isPreview())
                        preview = true;
                    // The report must be a compiled Jasper object file on disk.
                    JasperReport jasperReport = (JasperReport)JRLoader.loadObjectFromFile(doco);
                    JasperPrint jasperPrint;
                    // Without a data source the report is filled from the parameters alone.
                    if(dataSource != null)
                        jasperPrint = JasperFillManager.fillReport(jasperReport,  parametros, dataSource);
                    else
                        jasperPrint = JasperFillManager.fillReport(jasperReport, parametros);
                    // The viewer is opened with false, so closing it does not exit the
                    // application.
                    if(preview)
                        JasperViewer.viewReport(jasperPrint,false);
                    else
                    {
                        PrintRequestAttributeSet requestAttributeSet = new HashPrintRequestAttributeSet();
                        PrintServiceAttributeSet serviceAttributeSet = new HashPrintServiceAttributeSet();
                        // The printer is selected by its stored name and the copy count comes from
                        // the stored value.
                        serviceAttributeSet.add(new PrinterName(printerDoco.getImpresora(),null));
                        requestAttributeSet.add(new Copies(printerDoco.getCopias()));
                        
                        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));

                        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
                        configuration.setPrintRequestAttributeSet(requestAttributeSet);
                        configuration.setPrintServiceAttributeSet(serviceAttributeSet);
                        // Both dialogs are turned off, so the job goes straight to the named
                        // printer with no user interaction.
                        configuration.setDisplayPageDialog(false);
                        configuration.setDisplayPrintDialog(false);

                        exporter.setConfiguration(configuration);

                        exporter.exportReport();
                    }
                }
                catch (JRException ex)
                {
                    // A cause message equal to "Printer is not accepting job.", ignoring case, is
                    // reported as the printer being off; any other JRException, with or without a
                    // cause, is logged. Other exception types are not caught here.
                    if(ex.getCause() != null && "Printer is not accepting job.".equalsIgnoreCase(ex.getCause().getMessage()))
                    {
                        JOptionPane.showMessageDialog(null, "La impresora esta apagada.","Impresión", JOptionPane.INFORMATION_MESSAGE);
                    }
                    else
                        Logger.getLogger(DocoPrint.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            else
                JOptionPane.showMessageDialog(null, "No se ha instalado una impresora.","Impresión", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Lets the user pick a report file (.jasper or .xdco) and a printer, then saves the copy
     * count, printer name and report path as XML under the document name. Cancelling either dialog
     * returns without writing anything. The preview flag is not stored, so it later reads as
     * false.
     */
    public void setPrinter(String documento)
    {
        XStream xs = new XStream();
            
        String doco = null;
        // The printer job is created first because its print dialog supplies the printer and the
        // copy count.
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos de Impresión", "jasper","xdco"));
        if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            return;
        doco = fileChooser.getSelectedFile().toString();
        if (printerJob.printDialog())
        {
            PrinterDoco printerDoco = new PrinterDoco();
            printerDoco.setCopias(printerJob.getCopies());
            printerDoco.setImpresora(printerJob.getPrintService().getName());
            printerDoco.setDoco(doco);
            try (FileOutputStream output = new FileOutputStream(getFile(documento)))
            {
                // XStream writes the whole PrinterDoco object as XML and replaces any existing
                // file for that document.
                xs.toXML(printerDoco, output);
            }
            catch (IOException ex)
            {
                Logger.getLogger(DocoPrint.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Builds the settings file for a document name, creating the folder first if needed. The path
     * is a plain concatenation, so PRINTERDOCO_PATH must end with a separator; for example,
     * "ticket" becomes PRINTERDOCO_PATH + "ticket.xml".
     */
    private File getFile(String filename)
    {
        String ruta = Sesion.PRINTERDOCO_PATH;
        File file = new File(ruta);
        if (!file.exists())
            file.mkdirs();
        filename += ".xml";
        file = new File(ruta + filename);
        return file;
    }    
}
