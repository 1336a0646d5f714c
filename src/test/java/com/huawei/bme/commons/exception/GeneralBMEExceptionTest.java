/*
 * Tests that GeneralBMEException takes its message, cause and solution from the message files of
 * the locale set in the data context. It also checks the fallback texts for an unknown error, an
 * unknown code and a locale that has no file of its own.
 */
package com.huawei.bme.commons.exception;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import com.huawei.bme.commons.errhandle.ErrorInfo;
import com.huawei.bme.context.DataContextHolder;

public class GeneralBMEExceptionTest {

    @After
    public void clearLocale() {
        // Clearing the contexts keeps the locale set by one test from carrying into the next.
        DataContextHolder.getDataContext().getContexts().clear();
    }

    @Test
    public void takesItsTextsFromTheMessageFilesOfTheContextLocale() {
        DataContextHolder.getDataContext().setLocale(Locale.US);
        // The message comes from the code's description text with the argument filled in. The
        // cause and solution come from their own entries for the same code.
        BMEException e = new GeneralBMEException("405410209", new Object[] {"a.xml"});
        assertEquals("The configuration a.xml does not exist.", e.getMessage());
        ErrorInfo info = e.getExceptionInfo();
        assertEquals("The file a.xml is missing or cannot be loaded.", info.getCause());
        assertEquals("Check the file a.xml.", info.getSolution());

        DataContextHolder.getDataContext().setLocale(Locale.CHINA);
        // The varargs constructor form, whose Chinese text is taken because the locale is now
        // CHINA.
        assertEquals("\u914d\u7f6ea.xml\u4e0d\u5b58\u5728\u3002", new GeneralBMEException("405410209", "a.xml").getMessage());
    }

    @Test
    public void fallsBackToTheUnknownErrorText() {
        DataContextHolder.getDataContext().setLocale(Locale.US);
        // An exception built from a Throwable alone uses the unknown-error text, followed by " <--
        // " and the cause's message.
        assertEquals("Unknown error. <-- boom", new GeneralBMEException(new IllegalStateException("boom")).getMessage());
        // A code with no text comes back as its description key wrapped in "!".
        assertEquals("!x1.desc!", new GeneralBMEException("x1").getMessage());
    }

    @Test
    public void aLocaleWithoutTextsTakesThoseOfTheDefaultLanguage() {
        DataContextHolder.getDataContext().setLocale(Locale.ENGLISH);
        // Locale.ENGLISH has no country, so the texts of the default language are used. Here that
        // yields the US English message.
        assertEquals("The configuration a.xml does not exist.", new GeneralBMEException("405410209", "a.xml").getMessage());
    }
}
