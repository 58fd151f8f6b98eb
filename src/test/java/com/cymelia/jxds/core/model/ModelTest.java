/*
 * Builds a Model the way the front ends do and checks setting, reading and job-ticket round trips
 * on the unconnected printer *SuperSetPtr. open is the entry point all the test classes here
 * share: it makes a fresh home folder, points user.home at it, writes printer.disc and a
 * model.properties naming that file, creates a Model and makes the named discovered printer
 * current. Each call replaces the user.home property and the static home field, so later state
 * lives in the new folder. show reads every job setting. setMediaCol changes one member of
 * media-col and then stores the whole collection back on the job.
 */
package com.cymelia.jxds.core.model;

import static org.junit.Assert.*;

import com.cymelia.jxds.core.attribute.*;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.discovery.*;
import com.cymelia.jxds.core.util.CollectionID;
import java.io.File;
import java.io.FileWriter;
import org.junit.BeforeClass;
import org.junit.Test;

/** The model as the front ends build it, on an unconnected printer. */
public class ModelTest {
    static Model model;
    static File home;

    /**
     * Sets up a model on a new home folder whose printer.disc holds the given
     * lines, and makes the named discovered printer current.
     */
    public static Model open(String printer, String disc) throws Exception {
        // createTempFile reserves a unique name. Deleting the file frees that name so the mkdirs
        // below can make it a folder.
        home = File.createTempFile("jxds", "home");
        home.delete();
        new File(home, ".JxdsUIRootInfo").mkdirs();
        // user.home is switched before the Model is built below; the .JxdsUIRootInfo folder and
        // printer.disc were written under it.
        System.setProperty("user.home", home.getPath());
        File discFile = new File(home, "printer.disc");
        write(discFile, disc);
        // ippFileLocn holds printer.disc as a file URI, for example
        // file:/tmp/jxds123home/printer.disc.
        write(new File(home, ".JxdsUIRootInfo/model.properties"), "ippFileLocn=" + discFile.toURI() + "\n");
        JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");
        JxdsSystem.setSeparator(File.separator);
        Model m = new Model(new String[0]);
        // The printer must be discovered under exactly this name; find returns null when none
        // matches.
        m.setPrinter(m.createPrinter(find(m.getDiscoveryList(0, true), printer)));
        show(m);
        return m;
    }

    /** Reads every job setting, as the desktop client does to show them. */
    public static void show(Model m) {
        // Every attribute ID in this list is read once for the current job, so lazily filled
        // values exist before tests compare them.
        AttrIDOList ids = m.getAttrIDOList(81);
        for (int i = 0; i < ids.size(); i++) {
            m.getAttrValue((AttrIDO) ids.elementAt(i), m.getCurrentJobHandle());
        }
    }

    static void write(File file, String text) throws Exception {
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /**
     * Depth-first search. A Discoverer is searched through its next level, and any other element
     * is cast to ServiceID and matched by name. The first match wins, and null means none matched.
     */
    static ServiceID find(DiscoveryList list, String name) {
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            ServiceID s = (o instanceof Discoverer) ? find(((Discoverer) o).getNextLevel(), name)
                    : name.equals(((ServiceID) o).getName()) ? (ServiceID) o : null;
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // printer.disc stays empty here, and *SuperSetPtr is still expected among the discovered
        // printers.
        model = open("*SuperSetPtr", "");
    }

    static Object get(String name) {
        return model.getAttrValue(name, model.getCurrentJobHandle()).getPrimitive();
    }

    static Object first(String name) {
        // List attributes come back as a ListPrimitive whose elements are AttrValues; only the
        // first element's primitive is returned.
        ListPrimitive list = (ListPrimitive) model.getAttrValue(name, model.getCurrentJobHandle());
        return ((AttrValue) list.elementAt(0)).getPrimitive();
    }

    static CollectionID mediaCol() {
        // The CollectionID lets tests read media-col members by AttrIDO.
        return ((IppCollection) model.getAttrValue("media-col", model.getCurrentJobHandle())).getValue();
    }

    /** Sets a member of the job's media-col, then the media-col itself, as the media molecules do. */
    static int setMediaCol(String member, AttrValue value) {
        IppCollection col = (IppCollection) model.getAttrValue("media-col", model.getCurrentJobHandle());
        // The member is set against the collection's own ID, not the job handle; setSpecified then
        // marks the collection before it is stored back on the job.
        int rc = model.setAttrValue(member, col.getValue().getID(), value, true);
        col.setSpecified();
        // The two return codes are summed, so 0 is expected only when both calls succeed.
        return rc + model.setAttrValue("media-col", model.getCurrentJobHandle(), col, true);
    }

    @Test
    public void valuesOfEachSyntaxAreSetAndReadBack() {
        int job = model.getCurrentJobHandle();
        assertEquals(0, model.setAttrValue("copies", job, new IppInteger(3), true));
        assertEquals(0, model.setAttrValue("sides", job, new IppKeyword("two-sided-long-edge"), true));
        Ipp1SetOfEnum staple = new Ipp1SetOfEnum();
        staple.addElement(new IppEnum(4));
        assertEquals(0, model.setAttrValue("finishings", job, staple, true));
        assertEquals(0, setMediaCol("media-color", new IppKeyword("blue")));

        assertEquals(new Integer(3), get("copies"));
        assertEquals("two-sided-long-edge", get("sides"));
        assertEquals(new Integer(4), first("finishings"));
        assertEquals("blue", mediaCol().getAttrValue(new AttrIDO("media-color")).getPrimitive());
        // a value the printer does not support and an unknown attribute are refused
        assertEquals(1, model.setAttrValue("sides", job, new IppKeyword("no-such-side"), true));
        assertEquals(1, model.setAttrValue("no-such-attribute", job, new IppInteger(1), true));
        // The refused value leaves the earlier value in place.
        assertEquals("two-sided-long-edge", get("sides"));
    }

    @Test
    public void savedXpifTicketOpensWithTheSameValues() {
        int job = model.getCurrentJobHandle();
        model.setAttrValue("copies", job, new IppInteger(7), true);
        model.setAttrValue("sides", job, new IppKeyword("two-sided-short-edge"), true);
        setMediaCol("media-color", new IppKeyword("yellow"));
        // The ticket is saved inside the current home folder.
        String ticket = new File(home, "saved.xpf").getPath();
        assertTrue(model.saveJobTicket(ticket));

        // copies is changed after the save, so the 7 read later can only come from the ticket.
        model.setAttrValue("copies", job, new IppInteger(1), true);
        model.setJobTicket(ticket);
        show(model);
        assertEquals(new Integer(7), get("copies"));
        assertEquals("two-sided-short-edge", get("sides"));
        assertEquals("yellow", mediaCol().getAttrValue(new AttrIDO("media-color")).getPrimitive());
    }

    @Test
    public void jdfTicketOpensWithItsValues() throws Exception {
        model.setJobTicket(new File(ModelTest.class.getResource("/tickets/idprinting.jdf").toURI()).getPath());
        show(model);
        assertEquals(new Integer(4), get("copies"));
        assertEquals("Quarterly report", get("job-name"));
        assertEquals("iso-a3-white", get("media"));
        assertEquals(new Integer(20), first("finishings"));
    }

    @Test
    public void anUnreadableTicketLeavesTheJobAsItWas() {
        int job = model.getCurrentJobHandle();
        model.setAttrValue("copies", job, new IppInteger(6), true);
        // The ticket path does not exist. The current job handle and its copies value must both
        // stay as they were.
        model.setJobTicket(new File(home, "no-such-ticket.xpf").getPath());
        assertEquals(job, model.getCurrentJobHandle());
        assertEquals(new Integer(6), get("copies"));
    }

    /** A JDF ticket's size in fractional points, stitching without an offset and an error sheet's occurrence. */
    @Test
    public void jdfTicketKeepsItsSizeStitchingAndErrorSheet() throws Exception {
        model.setJobTicket(new File(ModelTest.class.getResource("/tickets/stitched.jdf").toURI()).getPath());
        show(model);
        // the XPIF ticket the transform wrote, which also holds what this printer does not support
        File xpif = new File(JxdsSystem.getJxdsTempDir(), "xpifFromJdf.xpf");
        // The transform's output file in the model's temp folder is read whole; the asserts look
        // for element text in the XML.
        String text = new String(java.nio.file.Files.readAllBytes(xpif.toPath()), "UTF-8");
        assertTrue(text, text.indexOf(">21184</x-dimension>") > 0);
        assertTrue(text, text.indexOf(">left</stitching-reference-edge>") > 0);
        assertTrue(text, text.indexOf(">always</job-error-sheet-when>") > 0);
        assertTrue(text, text.indexOf(">standard</job-error-sheet-type>") > 0);
    }
}
