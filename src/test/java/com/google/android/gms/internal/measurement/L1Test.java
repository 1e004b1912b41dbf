package com.google.android.gms.internal.measurement;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The user-attribute message l1: its operations give builders over the shared default, fresh instances and one parser. */
public class L1Test {
    @Test
    public void buildersStartFromTheDefaultAndTheParserIsMadeOnce() {
        l1 message = l1.E();
        assertSame(message, l1.D().defaultInstance);
        assertSame(message, message.h(6));
        assertTrue(message.h(4) instanceof l1);
        assertNotSame(message, message.h(4));
        Object parser = message.h(7);
        assertTrue(parser instanceof b2);
        assertSame(parser, new l1().h(7));
        assertSame(message, ((z2) message.h(3)).defaultInstance);
    }
}
