package com.welvavik.parkwheels;

/**
 * Empty marker class.
 */
public class DataBindingTriggerClass {
}
