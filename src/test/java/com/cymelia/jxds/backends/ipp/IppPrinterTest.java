/*
 * Tests the model against a local IPP queue. setUp opens one shared model on QUEUE through
 * ModelTest.open, and each test uses it for discovery, attribute reads, and submitting, listing,
 * cancelling and validating jobs. standins and document are public because the other test classes
 * reuse them, to find where spooled jobs land and to make a one-page PostScript file. print adds
 * the document, submits it, then removes the document again, so the next print starts from an
 * empty document list. The model is static, so settings one test makes on the current job remain
 * for later tests unless the test resets them.
 */
package com.cymelia.jxds.backends.ipp;

import static org.junit.Assert.*;

import com.cymelia.jxds.core.attribute.*;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.ModelTest;
import com.cymelia.jxds.core.model.discovery.*;
import com.cymelia.jxds.core.util.*;
import java.io.*;
import org.junit.BeforeClass;
import org.junit.Test;

/** The model on the ippeveprinter queue of stubs/start-standins.sh. */
public class IppPrinterTest {
    public static final String QUEUE = "ipp://localhost:8631/ipp/print";
    static Model model;

    /** The folder where the stand-ins keep their jobs. */
    public static File standins() {
        String dir = System.getenv("JXDS_STANDINS");
        String tmp = System.getenv("TMPDIR");
        // JXDS_STANDINS names the folder itself. Without it the folder is jxds-standins under
        // TMPDIR, or under /tmp when TMPDIR is unset too; for example TMPDIR=/var/tmp gives
        // /var/tmp/jxds-standins. The suffix binds to the parenthesised fallback only, so it is
        // never added to JXDS_STANDINS.
        return new File(dir != null ? dir : (tmp != null ? tmp : "/tmp") + "/jxds-standins");
    }

    /** Writes a small PostScript document holding the given text. */
    public static String document(String text) throws IOException {
        File doc = File.createTempFile("doc", ".ps");
        Writer out = new FileWriter(doc);
        // The text is placed unescaped inside a PostScript string literal, so callers pass text
        // without parentheses or backslashes.
        out.write("%!PS\n/Helvetica findfont 12 scalefont setfont 72 720 moveto (" + text + ") show showpage\n");
        out.close();
        return doc.getPath();
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // The trailing newline ends the single line written to printer.disc.
        model = ModelTest.open("JXDS Test Printer", QUEUE + "\n");
    }

    /** Prints a document on the queue and returns the job-id the printer gave it. */
    static IppInteger print(String text) throws Exception {
        model.addDocument(document(text), false);
        AttrList result = model.submitJob();
        // Removes the document just added, which is the first in the list as long as no earlier
        // document was left there.
        model.delDocument(((Integer) model.getDocumentIDList().elementAt(0)).intValue());
        // The submit result carries the job-id the queue assigned, read as an IppInteger.
        return (IppInteger) result.getAttribute(new AttrIDO("job-id")).getValue();
    }

    /**
     * Flattens the discovery tree into one string: each node's name, then its children's names
     * when it is a Discoverer, then a semicolon. A host localhost holding one queue Q gives
     * "localhostQ;;", which is why the test below looks for the host name glued to the queue name.
     */
    static String names(DiscoveryList list) {
        String names = "";
        for (int i = 0; i < list.size(); i++) {
            DiscoveryObject o = (DiscoveryObject) list.elementAt(i);
            names += o.getName() + (o instanceof Discoverer ? names(((Discoverer) o).getNextLevel()) : "") + ";";
        }
        return names;
    }

    @Test
    public void discoversTheQueueAndTheUnconnectedPrinters() {
        String names = names(model.getDiscoveryList(0, true));
        assertTrue(names, names.indexOf("localhostJXDS Test Printer;") >= 0);
        assertTrue(names, names.indexOf("*SuperSetPtr;") >= 0);
    }

    @Test
    public void readsTheQueueAttributes() {
        assertEquals("JXDS IPP Everywhere Stand-in", model.getAttrValue("printer-make-and-model", 82).getPrimitive());
        assertEquals(999, ((IppRangeOfInteger) model.getAttrValue("copies-supported", 80)).getMaxValue());
    }

    @Test
    public void printsADocumentOnTheQueue() throws Exception {
        Thread.sleep(1500); // the queue prints one job at a time
        // copies=2 is set on the current job first, so the job printed below is submitted with two
        // copies.
        model.setAttrValue("copies", model.getCurrentJobHandle(), new IppInteger(2), true);
        int id = print("printed by IppPrinterTest").getValue();
        // The queue spools each job as <job-id>-untitled.ps in ipp-spool under the folder from
        // standins; job 12 would be ipp-spool/12-untitled.ps.
        File spooled = new File(standins(), "ipp-spool/" + id + "-untitled.ps");
        BufferedReader in = new BufferedReader(new FileReader(spooled));
        // The first line is the %!PS header; the second line holds the show command with the text,
        // hence indexOf > 0 rather than >= 0.
        in.readLine();
        assertTrue(in.readLine().indexOf("printed by IppPrinterTest") > 0);
        in.close();
    }

    @Test
    public void listsTheJobsAndAJobsAttributes() throws Exception {
        Thread.sleep(1500);
        int id = print("listed").getValue();
        AttrIDOList filter = new AttrIDOList();
        filter.addElement(new AttrIDO("job-id"));
        filter.addElement(new AttrIDO("job-state"));
        JobList jobs = model.getJobList(0, false, "all", false, filter);
        boolean found = false;
        for (int i = 0; i < jobs.size(); i++) {
            int handle = ((Integer) jobs.elementAt(i)).intValue();
            // Each element of the job list is a handle, not a job id, so the id is read back
            // through getJobAttrValue and compared with the one just printed.
            if (((IppInteger) model.getJobAttrValue(0, "job-id", handle, false)).getValue() == id) {
                found = true;
                assertTrue(model.getJobAttrValue(0, "job-state", handle, false) instanceof IppEnum);
            }
        }
        assertTrue(found);
    }

    @Test
    public void cancelsAJob() throws Exception {
        Thread.sleep(1500);
        JobIdList ids = new JobIdList();
        IppInteger id = print("cancelled");
        ids.addElement(id);
        JobAdminRequest request = new JobAdminRequest(ids);
        model.cancelJobs(0, request);
        // The processed-jobs map is keyed by the IppInteger id that was cancelled; its entry is
        // expected to be 0.
        assertEquals(new Integer(0), request.getListOfProcessedJobs().get(id));
    }

    @Test
    public void validatesAJobWithAConflict() {
        Ipp1SetOfEnum staple = new Ipp1SetOfEnum();
        staple.addElement(new IppEnum(4));
        model.setAttrValue("finishings", model.getCurrentJobHandle(), staple, false);
        // The finishings value above is expected to make validation return 205 with exactly one
        // conflict. finishings is then emptied so later tests on the shared model start without
        // it.
        assertEquals(205, model.validateJob());
        assertEquals(1, model.getLatestConflictList().size());
        model.setAttrValue("finishings", model.getCurrentJobHandle(), new Ipp1SetOfEnum(), false);
    }

    @Test
    public void discoversTheQueueThroughTheDocuSPServer() throws Exception {
        // Opens a second model through the servlet URL. ModelTest.open switches user.home and
        // writes a new printer.disc, so the shared model's home folder is no longer the current
        // one afterwards.
        Model docusp = ModelTest.open("JXDS Test Printer", "http://localhost:631/servlet/IPPServlet.IppPrinter\n");
        assertNotNull(docusp.getAttrValue("printer-make-and-model", 82));
    }
}
