package cn.ac.melvatec.pese;

/**
 * Intentionally empty.
 */
public class DataBindingTriggerClass {
}
