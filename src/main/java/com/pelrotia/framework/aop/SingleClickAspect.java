/*
 * Drops a call to a SingleClick method when it repeats the previous call's key within that
 * annotation's value() in milliseconds, and lets everything else proceed. The key joins the
 * declaring class name, the method name and each argument's string form. One instance, created in
 * the static initializer and returned by aspectOf, holds the last key and time for all annotated
 * methods together.
 */
package com.pelrotia.framework.aop;

import app.util.AppUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;

/**
 * <pre>
 *     desc   : 防止快速点击切面类
 * </pre>
 */
@Aspect
public class SingleClickAspect {

    private long lastClickTime;
    /**
     * Null at start, and no key equals null, so the first call always proceeds.
     */
    private String lastClickTag;

    /**
     * 以方法执行作为切入点
     */
    @Pointcut("execution(@com.pelrotia.framework.aop.SingleClick * *(..))")
    public void method() {}

    /**
     * 在连接点进行方法替换
     */
    @Around("method() && @annotation(singleClick)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        // 获取类的完整名称 + 方法名
        // 格式为 "类名.方法名(参数1, 参数2, ...)"
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Arguments enter the key through their string forms, so different objects with matching
        // toString output give the same key.
        StringBuilder name = new StringBuilder(AppUtils.concatThreeStrings(className, ".", methodName));
        name.append("(");
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                name.append(arg);
            } else {
                name.append(", ").append(arg);
            }
        }
        String methodName2 = name.append(")").toString();
        long currentTime = System.currentTimeMillis();
        // A call is dropped only when both tests hold. Dropped calls leave the stored time
        // unchanged, so with 400: a call at 1000 passes, one at 1300 is dropped, and one at 1450
        // passes because 450 is not below 400.
        if ((currentTime - lastClickTime) < singleClick.value() && methodName2.equals(lastClickTag)) {
            return;
        }

        // A call with a different key also replaces both values, so only the latest key is
        // remembered.
        lastClickTime = currentTime;
        lastClickTag = methodName2;
        joinPoint.proceed();
    }

    /**
     * Static read of lastClickTag; the accessors below read or write the two fields the same way.
     */
    public static String ajc$inlineAccessFieldGet$com_pelrotia_framework_aop_SingleClickAspect$com_pelrotia_framework_aop_SingleClickAspect$lastClickTag(SingleClickAspect aspect) {
        return aspect.lastClickTag;
    }

    public static long ajc$inlineAccessFieldGet$com_pelrotia_framework_aop_SingleClickAspect$com_pelrotia_framework_aop_SingleClickAspect$lastClickTime(SingleClickAspect aspect) {
        return aspect.lastClickTime;
    }

    public static void ajc$inlineAccessFieldSet$com_pelrotia_framework_aop_SingleClickAspect$com_pelrotia_framework_aop_SingleClickAspect$lastClickTag(SingleClickAspect aspect,
            String lastClickTag) {
        aspect.lastClickTag = lastClickTag;
    }

    public static void ajc$inlineAccessFieldSet$com_pelrotia_framework_aop_SingleClickAspect$com_pelrotia_framework_aop_SingleClickAspect$lastClickTime(SingleClickAspect aspect,
            long lastClickTime) {
        aspect.lastClickTime = lastClickTime;
    }

    private static Throwable ajc$initFailureCause;

    public static SingleClickAspect ajc$perSingletonInstance;

    /**
     * SingleClickAspect 构造函数
     */
    public SingleClickAspect() {
    }

    /**
     * aspectOf 函数--返回SingleClickAspect ajc$perSingletonInstance属性
     * @return ajc$perSingletonInstance属性
     */
    public static SingleClickAspect aspectOf() {
        // Null only when the static initializer failed.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.pelrotia.framework.aop.SingleClickAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    /**
     * hasAspect 函数--判断ajc$perSingletonInstance是否为null
     * @return 不为null时返回true
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * ajc$postClinit 函数
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SingleClickAspect();
    }

    static {
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }
}
