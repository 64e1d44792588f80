/*
 * Collects unrelated static helpers for string building, logging, protobuf field descriptors,
 * buffer views and permission-checked method calls. None keeps state; each works only on its
 * arguments and the libraries it calls, and several change the builder, buffer or collection
 * passed in rather than returning a new one.
 */
package app.util;

import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.pelrotia.framework.aop.Permissions;
import com.pelrotia.framework.aop.PermissionsAspect;
import com.huawei.secure.android.common.encrypt.utils.b_2;
import com.talvetra.medialog.util.utilcode.util.RomUtils;
import com.dorviria.pipline.logger.PipelineLog;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.open.utils.m_2;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import kotlinx.coroutines.flow.FlowKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.dispatch2.ActionClosure;
import flow.Flow;

public final class AppUtils {
    /**
     * Also true for an existing directory, since File.exists does not tell files from directories.
     */
    public static boolean fileExists(String f2) {
        return new File(f2).exists();
    }
    /**
     * Attaches an AtProtobuf annotation with the given tag, so a descriptor built with 3 carries
     * protobuf tag 3.
     */
    public static FieldDescriptor buildIntFieldDescriptor(int num, FieldDescriptor.Builder b) {
        AtProtobuf a = new AtProtobuf();
        a.tag(num);
        return b.withProperty(a.build()).build();
    }
    /**
     * The message is appended to whatever sb already holds, and the whole builder text goes with
     * tag to b_2.b; a null message appends the text null.
     */
    public static void logExceptionSecure(Exception e, StringBuilder sb,
                                          String tag) {
        sb.append(e.getMessage());
        b_2.b(tag, sb.toString());
    }
    /**
     * Throws NullPointerException when name is null, because equals is called on it.
     */
    public static boolean isRom(String name) {
        return name.equals(RomUtils.getRomInfo().name);
    }
    public static FieldDescriptor buildIntFieldDescriptorLegacy(int num, FieldDescriptor.Builder b) {
        AtProtobuf legacy = new AtProtobuf();
        legacy.tag(num);
        return b.withProperty(legacy.build()).build();
    }
    /**
     * Changes sb by appending a space and the string forms of the view, its adapter, its layout
     * manager and its context, then returns the full text.
     */
    public static String appendExceptionLabel(RecyclerView v, StringBuilder sb) {
        sb.append(" " + v + ", adapter:" + v.getAdapter() + ", layout:" + v.getLayoutManager() + ", context:" + v.getContext());
        return sb.toString();
    }
    public static String concatStringInt(String a, int b) { return a + b; }
    /**
     * Every operand is joined as text because the expression starts with a String, so ("w", 2,
     * "h", 3) gives w2h3 rather than adding the numbers.
     */
    public static String concatStringIntStringInt(String a, int b, String c, int d) {
        return a + b + c + d;
    }
    public static String concatFiveParts(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
    public static String concatStringLong(String base, long delta) {
        return base + delta;
    }
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
    public static String concatThreeStrings(String prefix, String body, String suffix) {
        return prefix + body + suffix;
    }
    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }
    public static String appendCharToBuilder(StringBuilder sb, String name, char c) {
        sb.append(name);
        sb.append(c);
        return sb.toString();
    }
    public static StringBuffer newStringBuffer(String name) {
        return new StringBuffer().append(name);
    }
    public static StringBuilder newBuilderFromChar(char c) {
        return new StringBuilder().append(c);
    }
    public static StringBuilder newStringBuilder(String label) {
        return new StringBuilder().append(label);
    }
    public static StringBuilder newStringBuilderWithLong(String prefix, long width, String suffix) {
        return new StringBuilder().append(prefix).append(width).append(suffix);
    }
    public static StringBuilder newStringBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
    public static StringBuilder newStringBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
    /**
     * Changes bb's own byte order to the native one; the returned view shares bb's content from
     * its current position, so 16 remaining bytes give 4 floats.
     */
    public static FloatBuffer toFloatBuffer(ByteBuffer bb) {
        return bb.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
    /**
     * Stores elements under the boxed count, replacing any earlier list for that key, and returns
     * a new list with initial capacity size already holding first.
     */
    public static ArrayList putAndCreateList(int count, HashMap map, ArrayList elements, int size, String first) {
        map.put(count, elements);
        ArrayList fresh = new ArrayList(size);
        fresh.add(first);
        return fresh;
    }
    // Links an around-advice closure to its join point.
    public static ProceedingJoinPoint linkJoinPoint(Object[] state, int id, int flags) {
        return new ActionClosure(state, id).linkClosureAndJoinPoint(flags);
    }
    /**
     * Runs type's @Permissions method as its woven form does: the body, ActionClosure case id, runs
     * behind PermissionsAspect with the method's execution join point on target.
     */
    public static void proceedPermitted(Object target, Class<?> type, String method, int id) {
        // The static part describes a void method with no parameters declared in type, with the
        // source file named after the type, such as Foo.kt for Foo.
        Factory factory = new Factory(type.getSimpleName() + ".kt", type);
        JoinPoint point = Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", method, type.getName(), "", "", "", "void"), 0), target, target);
        try {
            // The annotation is looked up on a no-argument method of that name; getAnnotation
            // returns null if that method carries no @Permissions.
            PermissionsAspect.aspectOf().aroundJoinPoint(linkJoinPoint(new Object[]{target, point}, id, 69648),
                    type.getDeclaredMethod(method).getAnnotation(Permissions.class));
        } catch (NoSuchMethodException e) {
            // A missing method is wrapped in an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
    public static Flow createFlow() {
        FlowKt.noImpl();
        return new Flow();
    }
    public static void logException(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
    /**
     * After the encoded text is appended to builder, all of builder, including anything it held
     * before, is appended to buffer.
     */
    public static void base64EncodeToBuffer(String message, int flags, StringBuilder builder, StringBuffer buffer) {
        builder.append(Base64.encodeToString(m_2.j(message), flags));
        buffer.append(builder.toString());
    }
    public static void logPipelineError(StringBuilder sb, int value, PipelineLog log, String tag) {
        sb.append(value);
        log.e(tag, sb.toString());
    }
    public static void appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
    public static void addFourToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }
    /**
     * Shifts, then scales, then offsets: with v 10, sub 2, scale 0.5 and base 1 the result is (10
     * - 2) * 0.5 + 1 = 5.
     */
    public static float scaleAndOffset(float v, float sub, float scale, float base) {
        return (v - sub) * scale + base;
    }
}
