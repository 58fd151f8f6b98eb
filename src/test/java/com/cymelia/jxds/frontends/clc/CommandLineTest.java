/*
 * Runs each command-line program by building its prompt class with an argument array, capturing
 * standard output and checking the printed text. setUp opens a fresh model home through
 * ModelTest.open, with a printer.disc naming the servlet URL, then replaces System.out with a
 * buffer. tearDown restores System.out and copies the buffer to it, so even a failing test shows
 * what was printed. output returns the buffer and clears it, so each check sees only the text
 * printed since the previous call. print submits a file with jxds and parses the job id from the
 * output.
 */
package com.cymelia.jxds.frontends.clc;

import static org.junit.Assert.*;

import com.cymelia.jxds.backends.ipp.IppPrinterTest;
import com.cymelia.jxds.core.model.ModelTest;
import java.io.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The six command line programs, through their prompt classes, on the DocuSP stand-in's queue. */
public class CommandLineTest {
    static final String SERVER = "http://localhost:631/servlet/IPPServlet.IppPrinter";
    static final String PRINTER = "localhost/JXDS Test Printer";
    /**
     * Captured when the class loads, before any test replaces System.out.
     */
    static final PrintStream STDOUT = System.out;
    ByteArrayOutputStream out;
    File home;

    /** A new home whose printer.disc lists the DocuSP stand-in; standard output is caught. */
    @Before
    public void setUp() throws Exception {
        ModelTest.open("JXDS Test Printer", SERVER + "\n");
        // ModelTest.open has just pointed user.home at a new folder, so home is that folder.
        home = new File(System.getProperty("user.home"));
        out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(STDOUT);
        STDOUT.print(out.toString());
    }

    /** What the program printed since the last call. */
    String output() {
        String text = out.toString();
        out.reset();
        return text;
    }

    /** Prints a document with jxds and returns the job id it shows. */
    int print(String[] options) throws Exception {
        Thread.sleep(1500); // the queue prints one job at a time
        // Four fixed arguments come first (-p with the printer, -f with the file), and the
        // caller's options are copied after them; two options give an array of six.
        String[] args = new String[options.length + 4];
        args[0] = "-p";
        args[1] = PRINTER;
        args[2] = "-f";
        args[3] = IppPrinterTest.document("printed by CommandLineTest");
        System.arraycopy(options, 0, args, 4, options.length);
        new JXDSPrompt(args);
        String text = output();
        assertTrue(text, text.indexOf("The job was submitted.") >= 0);
        // "Job id: " is 8 characters long, and the number runs from there to the end of that line;
        // "Job id: 42\n" gives 42.
        int at = text.indexOf("Job id: ") + 8;
        return Integer.parseInt(text.substring(at, text.indexOf('\n', at)).trim());
    }

    /**
     * Writes a minimal XML ticket whose only job setting is copies 3, in the current home folder.
     */
    String ticket() throws Exception {
        File ticket = new File(home, "ticket.xpf");
        Writer w = new FileWriter(ticket);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE xpif SYSTEM \"xpif-v02012.dtd\">\n"
                + "<xpif version=\"1.0\" cpss-version=\"2.01\" xml:lang=\"en-US\"><xpif-operation-attributes/>"
                + "<job-template-attributes><copies syntax=\"integer\">3</copies></job-template-attributes></xpif>\n");
        w.close();
        return ticket.getPath();
    }

    @Test
    public void jxdsHelpPrintsTheUsage() {
        new JXDSPrompt(new String[] {"-help"});
        String text = output();
        assertTrue(text, text.indexOf("Usage: jxds -p server/queue -f file") >= 0);
        assertTrue(text, text.indexOf("settingPrinter") < 0);
    }

    @Test
    public void jxdsValidatesThenPrintsWithATicketCopiesAndSides() throws Exception {
        int id = print(new String[] {"-jt", ticket(), "-copies", "2", "-sides", "2-side", "-ch"});
        // The queue spools each job under its id, as in IppPrinterTest, so the file proves the job
        // reached it.
        assertTrue(new File(IppPrinterTest.standins(), "ipp-spool/" + id + "-untitled.ps").exists());
    }

    @Test
    public void jxdsStopsWhenTheValidationFindsAConflict() throws Exception {
        // The staple finishing combined with the ticket is expected to produce a conflict that
        // stops the run before submission, so no job id may appear.
        new JXDSPrompt(new String[] {"-p", PRINTER, "-f", IppPrinterTest.document("x"), "-jt", ticket(),
                "-finishing", "staple-top-left", "-ch"});
        String text = output();
        assertTrue(text, text.indexOf("Printing stopped") >= 0);
        assertTrue(text, text.indexOf("Job id") < 0);
    }

    @Test
    public void jxdsTakesACustomPaperColourGivenLast() throws Exception {
        // custom is followed by two more words, given as the last arguments; the message checked
        // first would appear if they were not taken as the colour value.
        new JXDSPrompt(new String[] {"-p", PRINTER, "-f", IppPrinterTest.document("x"), "-pap", "custom", "light", "blue"});
        String text = output();
        assertTrue(text, text.indexOf("A value is missing") < 0);
        // the colour light_blue reaches the queue, which does not support it
        assertTrue(text, text.indexOf("The printer does not support some of the job's attributes or values.") >= 0);
    }

    @Test
    public void jxdsWithoutAFileSaysOneMustBeSet() {
        new JXDSPrompt(new String[] {"-p", PRINTER});
        String text = output();
        assertTrue(text, text.indexOf("A file to print must be set") >= 0);
    }

    @Test
    public void listpListsThePrinter() {
        new ListpPrompt(new String[0]);
        String text = output();
        assertTrue(text, text.indexOf("localhost") >= 0 && text.indexOf("JXDS IPP Everywhere Stand-in") >= 0);
    }

    @Test
    public void listqListsTheQueue() {
        new ListqPrompt(new String[] {"-l"});
        String text = output();
        assertTrue(text, text.indexOf("Queue = JXDS Test Printer") >= 0);
        assertTrue(text, text.indexOf("Accepting jobs = yes") >= 0);
    }

    @Test
    public void listjobListsAPrintedJobsCopiesAndSides() throws Exception {
        int id = print(new String[] {"-copies", "2", "-sides", "2-side"});
        // The id printed above is passed back as a string to -i.
        new ListjobPrompt(new String[] {"-v", "-p", "JXDS Test Printer", "-i", "" + id});
        String text = output();
        assertTrue(text, text.indexOf("Job id = " + id) >= 0);
        assertTrue(text, text.indexOf("Copies = 2") >= 0);
        assertTrue(text, text.indexOf("Sides = two-sided, long edge") >= 0);
    }

    @Test
    public void regfilelocSetsAndGetsTheLocationKeepingTheOtherSettings() throws Exception {
        File properties = new File(home, ".JxdsUIRootInfo/model.properties");
        // A second setting is appended to model.properties before -set runs, so the check below
        // shows ippFileLocn was written without dropping other lines.
        Writer w = new FileWriter(properties, true);
        w.write("ippIOTimeoutInMilliseconds=9000\n");
        w.close();
        String disc = new File(home, "printer.disc").toURI().toString();
        // The URI of the existing printer.disc is set, then read back with -get.
        new RegFileLocPrompt(new String[] {"-set", disc});
        new RegFileLocPrompt(new String[] {"-get"});
        String text = output();
        assertTrue(text, text.indexOf(disc) >= 0);
        BufferedReader in = new BufferedReader(new FileReader(properties));
        String all = "";
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            all += line + "\n";
        }
        in.close();
        assertTrue(all, all.indexOf("ippIOTimeoutInMilliseconds=9000") >= 0 && all.indexOf("ippFileLocn=") >= 0);
    }

    @Test
    public void xcapgenWritesTheFileAndOverwritesItOnlyWithOw() throws Exception {
        String caps = new File(home, "caps.xcp").getPath();
        new XcapGenPrompt(new String[] {"-p", PRINTER, "-fn", caps});
        // More than 3 bytes means a generated capabilities file. The 3-byte content "old" written
        // below marks a file that was not touched.
        assertTrue(new File(caps).length() > 3);
        Writer w = new FileWriter(caps);
        w.write("old");
        w.close();
        new XcapGenPrompt(new String[] {"-p", PRINTER, "-fn", caps});
        // Without -ow the file keeps its 3 bytes and a hint is printed instead.
        assertEquals(3, new File(caps).length());
        assertTrue(output().indexOf("give -ow to overwrite it") >= 0);
        new XcapGenPrompt(new String[] {"-p", PRINTER, "-fn", caps, "-ow"});
        assertTrue(new File(caps).length() > 3);
    }
}
