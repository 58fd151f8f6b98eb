/*
 * Tests the model on an LPR queue named QUEUE on localhost, opened through a printer.disc line of
 * comma-separated fields. The tests cover discovery under the localhost host, the capabilities
 * read for the configured printer, and the control and data files the LPD server spools for a
 * submitted job. The data file must begin with an ASCII job ticket. A direct LPRStack test checks
 * that a refused queue name leaves the stack usable, and a last test reads settings from an ASCII
 * ticket file. The model is static and shared by every test in the class.
 */
package com.cymelia.jxds.backends.lpr;

import static org.junit.Assert.*;

import com.cymelia.jxds.backends.ipp.IppPrinterTest;
import com.cymelia.jxds.backends.lpr.stack.LPRStack;
import com.cymelia.jxds.core.attribute.*;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.ModelTest;
import com.cymelia.jxds.core.model.discovery.*;
import java.io.*;
import org.junit.BeforeClass;
import org.junit.Test;

/** The model on an LPR queue of the LPD stand-in of stubs/start-standins.sh, and Xerox ASCII tickets. */
public class LprPrinterTest {
    public static final String QUEUE = "jxdslpr";
    static Model model;

    @BeforeClass
    public static void setUp() throws Exception {
        model = ModelTest.open(QUEUE, "ASCIILPR,localhost," + QUEUE + ",DT6180\n");
    }

    static Object get(String name) {
        // Returns the primitive value of the named attribute on the current job.
        return model.getAttrValue(name, model.getCurrentJobHandle()).getPrimitive();
    }

    static String read(File file) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the returned string matches the spooled bytes
        // one to one.
        Reader in = new InputStreamReader(new FileInputStream(file), "ISO-8859-1");
        StringWriter text = new StringWriter();
        for (int c = in.read(); c != -1; c = in.read()) {
            text.write(c);
        }
        in.close();
        return text.toString();
    }

    @Test
    public void discoversTheQueue() {
        DiscoveryList hosts = model.getDiscoveryList(0, true);
        String found = "";
        for (int i = 0; i < hosts.size(); i++) {
            // Only the children of the localhost Discoverer are collected, each as name followed
            // by a semicolon, so the check below matches whole queue names.
            if (hosts.elementAt(i) instanceof Discoverer && "localhost".equals(((Discoverer) hosts.elementAt(i)).getName())) {
                DiscoveryList queues = ((Discoverer) hosts.elementAt(i)).getNextLevel();
                for (int j = 0; j < queues.size(); j++) {
                    found += ((DiscoveryObject) queues.elementAt(j)).getName() + ";";
                }
            }
        }
        assertTrue(found, found.indexOf(QUEUE + ";") >= 0);
        // the make and model is a message key for the front ends; the rest comes from dt61xx.xcp
        assertEquals("*LPR_DT_6180PrinterMake", model.getAttrValue("printer-make-and-model", 82).getPrimitive());
        assertEquals(9999, ((IppRangeOfInteger) model.getAttrValue("copies-supported", 80)).getMaxValue());
    }

    @Test
    public void printsADocumentWithAXeroxAsciiTicket() throws Exception {
        File spool = new File(IppPrinterTest.standins(), "lpd-spool/" + QUEUE);
        File control = new File(spool, "cfA000");
        File data = new File(spool, "dfA000");
        // Earlier spool files are removed first, so the reads below see only this job's files;
        // cfA000 and dfA000 are the names this job's files are expected to get.
        control.delete();
        data.delete();
        int job = model.getCurrentJobHandle();
        assertEquals(0, model.setAttrValue("copies", job, new IppInteger(3), true));
        assertEquals(0, model.setAttrValue("sides", job, new IppKeyword("two-sided-long-edge"), true));
        model.addDocument(IppPrinterTest.document("printed by LprPrinterTest"), false);
        model.submitJob();
        model.delDocument(((Integer) model.getDocumentIDList().elementAt(0)).intValue());

        // In the LPR control file an f line asks for the named data file to be printed as
        // formatted text.
        assertTrue(read(control).indexOf("fdfA000\n") >= 0);
        String sent = read(data);
        // The data file must open with the ticket header, carry the copies and sides set above as
        // copyCount 3 and duplex, and close the ticket with %XRXend.
        assertTrue(sent, sent.startsWith("%XRXbegin: "));
        assertTrue(sent, sent.indexOf("\n%XRXcopyCount: 3\n") > 0);
        assertTrue(sent, sent.indexOf("\n%XRXrequirements: duplex\n") > 0);
        int end = sent.indexOf("\n%XRXend\n");
        assertTrue(sent, end > 0);
        // The position of %!PS must equal the end of the ticket end marker, so no bytes lie
        // between the ticket and the PostScript document.
        assertTrue(sent, sent.indexOf("%!PS\n") == end + "\n%XRXend\n".length());
        assertTrue(sent, sent.indexOf("(printed by LprPrinterTest) show") > end);
    }

    @Test
    public void aRefusedJobLeavesTheConnectionReadyForTheNextJob() throws Exception {
        File doc = new File(IppPrinterTest.document("printed after a refused job"));
        // 515 is the standard LPD port. The queue name .refused is expected to be rejected, so
        // print returns a negative value.
        LPRStack stack = new LPRStack(5000, 5000, "localhost", 515, ".refused");
        assertTrue(stack.print(null, doc, null) < 0);
        // The same stack object is reused after the refusal; a successful print on the real queue
        // shows the refused job left nothing pending on it.
        stack.set_queue(QUEUE);
        assertEquals(0, stack.print(null, doc, null));
    }

    @Test
    public void xeroxAsciiTicketOpensWithItsValues() throws Exception {
        // The ticket comes from the test resources. show then reads every job setting, as the
        // desktop client does, before the values are checked.
        model.setJobTicket(new File(LprPrinterTest.class.getResource("/tickets/xerox.ascii").toURI()).getPath());
        ModelTest.show(model);
        assertEquals(new Integer(5), get("copies"));
        assertEquals("Quarterly report", get("job-name"));
        assertEquals("4711", get("job-account-id"));
        assertEquals(new Integer(1000), get("x-side1-image-shift"));
        assertEquals(new Integer(-500), get("y-side1-image-shift"));
        ListPrimitive finishings = (ListPrimitive) model.getAttrValue("finishings", model.getCurrentJobHandle());
        assertEquals(new Integer(28), ((AttrValue) finishings.elementAt(0)).getPrimitive());
    }
}
