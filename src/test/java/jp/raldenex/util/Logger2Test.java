/*
 * Checks that a level set on one log4j logger name affects only that name: raising detail to DEBUG
 * leaves normal without debug output.
 */
package jp.raldenex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * ログ出力：出力レベルはロガー毎
 */
public class Logger2Test {

	@Test
	public void levelsArePerLogger() {
		Logger.getLogger("detail").setLevel(Level.DEBUG);
		assertFalse(Logger2.getLogger("normal").isDebugEnabled());
		assertTrue(Logger2.getLogger("detail").isDebugEnabled());
	}
}
