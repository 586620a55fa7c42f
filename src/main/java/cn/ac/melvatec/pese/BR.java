/*
 * Declares one int constant, _all, fixed at zero, for data binding.
 */
package cn.ac.melvatec.pese;

/**
 * DataBinding Class
 */
public class BR {
    /**
     * Being static final with a literal value, this is a compile-time constant.
     */
    public final static int _all = 0;
}
