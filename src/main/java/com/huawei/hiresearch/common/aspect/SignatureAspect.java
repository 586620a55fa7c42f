/*
 * Applies AspectJ before-advice to every method execution annotated with SignatureTrace. If the
 * executing object implements Signable, its signatureVerify runs before the method body. Static
 * methods have no target object and are skipped.
 */
package com.huawei.hiresearch.common.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SignatureAspect {

    public SignatureAspect() {
    }

    private void onSignVerifyByJoinPoint(JoinPoint joinPoint) {
        Object obj = joinPoint.getThis();
        if (obj == null) {
            return;
        }
        if (obj instanceof Signable) {
            Signable signable = (Signable) obj;
            signable.signatureVerify();
        }
    }

    /**
     * Matches executions of any method carrying SignatureTrace, whatever its name, parameters or
     * return type.
     */
    @Pointcut("execution(@com.huawei.hiresearch.common.annotation.SignatureTrace * *(..))")
    public void onSignVerify() {}

    @Before("onSignVerify()")
    public void onSignVerifyMethod(JoinPoint joinPoint) {
        onSignVerifyByJoinPoint(joinPoint);
    }
}
