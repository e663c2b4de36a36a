/*
 * Robolectric unit tests for several helpers: an advertising-ID binder stub and proxy, the
 * tagged-parcel readers behind two Creator classes, a chain helper that emits solver rows and
 * resolves chain offsets, and small utilities for equality, vector angles and frame names. The
 * parcel tests build their input with field and object, which write every field header with the
 * 0xFFFF marker and back-patch the size, so they exercise ParcelReader's separate-size path. The
 * chain tests share the parent, helper and widget fields; JUnit makes a new instance for each
 * test, so each test starts with these fields fresh.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.phenotype.ExperimentTokens;
import com.melmemex.dualphoto.couplephotoframe.multitouch.Vector2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    // --- advertising-ID binder

    @Test
    public void advertisingIdCallsRoundTripThroughTheProxy() throws Exception {
        AdvertisingIdService service = new AdvertisingIdService();
        // The service is its own binder, so asInterface hands it back unchanged, and a null binder
        // yields null.
        assertSame(service, AdIdServiceStub.asInterface(service));
        assertNull(AdIdServiceStub.asInterface(null));

        // Every call goes through the proxy's transact path, and its answers must match what the
        // service returns directly.
        AdIdService proxy = new AdIdServiceProxy(service);
        String id = proxy.getAdvertisingId();
        assertEquals(service.getAdvertisingId(), id);
        assertTrue(proxy.setLimitAdTracking(true));
        assertFalse(proxy.setLimitAdTracking(false));
        // Opting one caller out makes its id null, while any other caller still gets the same id.
        proxy.setOptOut("tracker", true);
        assertNull(proxy.getAdvertisingIdFor("tracker"));
        assertEquals(id, proxy.getAdvertisingIdFor("other"));
    }

    @Test
    public void stubRefusesAForeignTokenAndUnknownCodes() throws Exception {
        AdvertisingIdService service = new AdvertisingIdService();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("other.Interface");
        data.setDataPosition(0);
        try {
            // The token names another descriptor, so the service must throw SecurityException
            // rather than answer.
            service.onTransact(1, data, Parcel.obtain(), 0);
            fail("foreign token accepted");
        } catch (SecurityException expected) {
        }
        Parcel unknown = Parcel.obtain();
        unknown.writeInterfaceToken(service.getInterfaceDescriptor());
        unknown.setDataPosition(0);
        // With a matching token, an unrecognised code such as 9 must return false to show the call
        // was not handled.
        assertFalse(service.onTransact(9, unknown, Parcel.obtain(), 0));
    }

    // --- tagged parcels

    /**
     * Writes a field with its size in a separate int, as large fields are written.
     */
    private static void field(Parcel parcel, int id, Consumer<Parcel> value) {
        // The high 16 bits set to 0xFFFF mark that the size follows in its own int; that int is
        // written as 0 first and patched once the value's length is known.
        parcel.writeInt(0xFFFF0000 | id);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        value.accept(parcel);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        // The size counts only the value bytes after the size int. For example, a value written
        // with writeInt ends 8 bytes past sizeAt, giving 8 - 4 = 4.
        parcel.writeInt(end - sizeAt - 4);
        parcel.setDataPosition(end);
    }

    /**
     * Wraps the fields in an object header with id 0x4F45 and rewinds, so reading starts at that
     * header.
     */
    private static Parcel object(Consumer<Parcel> fields) {
        Parcel parcel = Parcel.obtain();
        field(parcel, 0x4F45, fields);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void placeReportIsRebuiltFromItsFields() {
        Parcel parcel = object(p -> {
            // A short header: id 1 with size 4 in the high 16 bits, followed by the 4-byte version
            // 3.
            p.writeInt((4 << 16) | 1);
            p.writeInt(3);
            field(p, 2, q -> q.writeString("first"));
            // The test expects id 7 to be passed over and a repeated id 2 to replace the earlier
            // value, so placeId ends as place and tag stays null.
            field(p, 7, q -> q.writeString("unknown"));
            field(p, 2, q -> q.writeString("place"));
            field(p, 4, q -> q.writeString("source"));
        });
        PlaceReport report = (PlaceReport) new PlaceReportCreator().createFromParcel(parcel);
        assertEquals(3, report.versionCode);
        assertEquals("place", report.placeId);
        assertNull(report.tag);
        assertEquals("source", report.source);
        assertEquals(2, new PlaceReportCreator().newArray(2).length);
    }

    @Test
    public void experimentTokensAreRebuiltWithAbsentFieldsNull() {
        Parcel parcel = object(p -> {
            // The fields are written out of id order, and the creator must place each one by its
            // id.
            field(p, 8, q -> q.writeIntArray(new int[]{1, 2}));
            field(p, 2, q -> q.writeString("blob"));
            field(p, 3, q -> q.writeByteArray(new byte[]{9}));
            field(p, 4, q -> {
                q.writeInt(2);
                q.writeByteArray(new byte[]{1});
                q.writeByteArray(new byte[]{2, 3});
            });
            // Read as a header, 5 is id 5 with size 0 in its high bits: an empty field, which must
            // come back null like the fields never written.
            p.writeInt(5);
        });
        assertEquals(new ExperimentTokens("blob", new byte[]{9}, new byte[][]{{1}, {2, 3}}, null, null, null, new int[]{1, 2}, null),
                new DataBlobCreator().createFromParcel(parcel));
    }

    private static void assertMalformed(Parcel parcel) {
        try {
            new PlaceReportCreator().createFromParcel(parcel);
            fail("malformed parcel accepted");
        } catch (ParcelReader.ParseException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    @Test
    public void malformedParcelsAreRefused() {
        Parcel badHeader = Parcel.obtain();
        // Id 0x1234 is not the object id 0x4F45, so readHeader refuses it.
        badHeader.writeInt((4 << 16) | 0x1234);
        badHeader.writeInt(0);
        badHeader.setDataPosition(0);
        assertMalformed(badHeader);

        Parcel pastEnd = Parcel.obtain();
        // The header claims 64 bytes, but the parcel holds only this 4-byte int: start 4 plus 64
        // gives 68, which is past dataSize.
        pastEnd.writeInt((64 << 16) | 0x4F45);
        pastEnd.setDataPosition(0);
        assertMalformed(pastEnd);

        assertMalformed(object(p -> {
            // Field 1 declares 8 bytes where a 4-byte int is expected, so reading it throws.
            p.writeInt((8 << 16) | 1);
            p.writeLong(1);
        }));
        // The object claims 4 bytes, but its one field runs on past them.
        Parcel overread = Parcel.obtain();
        // Here the end works out to 8 + 4 = 12, while reading field 9's header and passing over
        // its declared 8 bytes leaves the position at 20.
        overread.writeInt(0xFFFF4F45);
        overread.writeInt(4);
        overread.writeInt((8 << 16) | 9);
        overread.writeLong(0);
        overread.setDataPosition(0);
        assertMalformed(overread);
    }

    // --- the chain helper

    private final ConstraintContainer parent = new ConstraintContainer();
    private final ChainHelper helper = new ChainHelper();
    private final ConstraintWidget first = new ConstraintWidget();
    private final ConstraintWidget second = new ConstraintWidget();

    /**
     * Adds both widgets, gives each of the parent's anchors a solver variable, and applies the
     * helper so the rows and variables can be checked. Calling it a second time in one test calls
     * add on both widgets again.
     */
    private LinearSystem constrain(int style) {
        helper.parent = parent;
        helper.add(first);
        helper.add(second);
        helper.setChainStyle(style);
        LinearSystem system = new LinearSystem();
        for (ConstraintAnchor anchor : parent.anchorList) {
            anchor.solverVariable = system.createObjectVariable(anchor);
        }
        helper.applyConstraints(system);
        return system;
    }

    /**
     * Compares the row's kind, its two variables by identity, the match-constraint flag and the
     * strength.
     */
    private static void assertRow(LinearSystem.Row row, String kind, SolverVariable a, SolverVariable b, boolean wrap, int strength) {
        assertEquals(kind, row.kind);
        assertSame(a, row.a);
        assertSame(b, row.b);
        assertEquals(wrap, row.hasMatchConstraintWidget);
        assertEquals(strength, row.strength);
    }

    @Test
    public void horizontalChainBarsEachWidgetAndTiesToTheParent() {
        // Style 0 is expected to produce one lower-bound row per widget against the helper's left,
        // then a tie between the helper's right and left with strength 6, and a tie to the
        // parent's right with strength 5.
        LinearSystem system = constrain(0);
        assertEquals(4, system.rows.size());
        assertRow(system.rows.get(0), "lower", helper.left.solverVariable, first.left.solverVariable, false, 0);
        assertRow(system.rows.get(1), "lower", helper.left.solverVariable, second.left.solverVariable, false, 0);
        assertRow(system.rows.get(2), "equality", helper.right.solverVariable, helper.left.solverVariable, false, 6);
        assertRow(system.rows.get(3), "equality", helper.left.solverVariable, parent.right.solverVariable, false, 5);
    }

    @Test
    public void matchConstraintWidgetWrapsUnlessTheParentWraps() {
        second.verticalDimensionBehaviour = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // Style 3 works on the bottom anchors; with a match-constraint widget in the chain, the
        // first row carries the flag and only three rows result.
        LinearSystem system = constrain(3);
        assertEquals(3, system.rows.size());
        assertRow(system.rows.get(0), "greater", helper.bottom.solverVariable, first.bottom.solverVariable, true, 0);
        assertRow(system.rows.get(2), "equality", helper.top.solverVariable, helper.bottom.solverVariable, false, 6);

        // Once the parent wraps vertically, the flag is expected off and a fourth row ties the
        // helper's top to the parent's top.
        parent.verticalDimensionBehaviour = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        LinearSystem wrapped = new LinearSystem();
        for (ConstraintAnchor anchor : parent.anchorList) {
            anchor.solverVariable = wrapped.createObjectVariable(anchor);
        }
        helper.applyConstraints(wrapped);
        assertEquals(4, wrapped.rows.size());
        assertFalse(wrapped.rows.get(0).hasMatchConstraintWidget);
        assertRow(wrapped.rows.get(3), "equality", helper.top.solverVariable, parent.top.solverVariable, false, 5);
    }

    @Test
    public void disabledWidgetsAndBadStylesAddNoBarrier() {
        // With includeAll off, the disabled first widget drops out, so the first row targets
        // second.
        helper.setIncludeAll(false);
        first.enabled = false;
        LinearSystem system = constrain(2);
        assertEquals(3, system.rows.size());
        assertSame(second.top.solverVariable, system.rows.get(0).b);

        // Style 4 is expected to add no rows, leaving only the variables made for the anchors.
        LinearSystem none = constrain(4);
        assertEquals(4 + 4, none.variables.size());
        assertTrue(none.rows.isEmpty());
    }

    @Test
    public void connectChainRunsOnlyUnderAnOptimizingParent() {
        // connectChain runs first with no parent, then with a parent at the default optimization
        // level; both must leave the first widget's node with no dependents.
        helper.add(first);
        helper.setChainStyle(0);
        helper.connectChain(0);
        helper.parent = parent;
        helper.connectChain(0);
        assertTrue(first.left.getResolutionNode().dependents.isEmpty());

        // At level 2 the helper's left node is expected to take type 5 and become a dependent of
        // the widget's left node, with top resolved and right still at state 0.
        parent.optimizationLevel = 2;
        helper.connectChain(0);
        DependencyNode node = helper.left.getResolutionNode();
        assertEquals(5, node.type);
        assertEquals(DependencyNode.RESOLVED, helper.top.getResolutionNode().state);
        assertEquals(0, helper.right.getResolutionNode().state);
        assertTrue(first.left.getResolutionNode().dependents.contains(node));
    }

    /**
     * Builds a chain whose widgets each have their left node (style 0) or right node (any other
     * style) resolved to the given offset, then connects the chain and resolves its bias at
     * optimization level 2.
     */
    private void offsets(ChainHelper chain, int style, float... values) {
        parent.optimizationLevel = 2;
        chain.parent = parent;
        chain.setChainStyle(style);
        for (float value : values) {
            ConstraintWidget widget = new ConstraintWidget();
            DependencyNode target = new DependencyNode();
            target.resolvedOffset = value;
            (style == 0 ? widget.left : widget.right).getResolutionNode().resolve(target, value);
            chain.add(widget);
        }
        chain.connectChain(0);
        chain.resolveChainBias();
    }

    @Test
    public void chainBiasTakesTheSmallestOrLargestOffset() {
        // The metrics are static, so they are set for this check and nulled afterwards to keep
        // other tests from counting into them.
        LinearSystem.metrics = new LinearSystem.Metrics();
        // From the offsets 10, 4 and 7, style 0 must pick the smallest, 4, and the style 1 chain
        // below must pick the largest, 10.
        offsets(helper, 0, 10, 4, 7);
        assertEquals(4f, helper.right.getResolutionNode().resolvedOffset, 0);
        assertEquals(4f, helper.right.getResolutionNode().resolvedTarget.resolvedOffset, 0);
        assertEquals(1, LinearSystem.metrics.barrierConnectionResolved);
        LinearSystem.metrics = null;

        ChainHelper largest = new ChainHelper();
        offsets(largest, 1, 10, 4, 7);
        assertEquals(10f, largest.left.getResolutionNode().resolvedOffset, 0);
    }

    @Test
    public void chainBiasAbortsOnAnUnresolvedNode() {
        // This extra widget has no resolved node, so resolution must stop and leave both helper
        // nodes at state 0.
        helper.add(new ConstraintWidget());
        offsets(helper, 0, 3);
        assertEquals(0, helper.left.getResolutionNode().state);
        assertEquals(0, helper.right.getResolutionNode().state);
    }

    // --- small helpers

    @Test
    public void areEqualTreatsNullsAsEqualOnlyToNull() {
        assertTrue(ObjectUtils.areEqual(null, null));
        assertFalse(ObjectUtils.areEqual(null, "a"));
        assertFalse(ObjectUtils.areEqual("a", null));
        assertTrue(ObjectUtils.areEqual("a", new String("a")));
    }

    @Test
    public void angleBetweenIsSignedDegrees() {
        Vector2D a = new Vector2D();
        // angleBetween normalizes its arguments in place, as the later check that a.x becomes 1
        // shows; from (3, 0) to (0, 2) is +90 degrees, and the reverse is -90.
        a.set(3, 0);
        Vector2D b = new Vector2D();
        b.set(0, 2);
        assertEquals(90f, Vector2D.angleBetween(a, b), 1e-4);
        assertEquals(1f, a.x, 1e-6);
        assertEquals(-90f, Vector2D.angleBetween(b, a), 1e-4);
    }

    @Test
    public void frameNamesRunFromS1ToS35() {
        // These 35 names bound SingleFrameActivity.backgroundIndex to the range 0 to 34.
        assertEquals(35, FrameNameProvider.getImageNames().size());
        assertEquals(Arrays.asList("s1", "s2"), FrameNameProvider.getImageNames().subList(0, 2));
        assertEquals("s35", FrameNameProvider.getImageNames().get(34));
    }
}
