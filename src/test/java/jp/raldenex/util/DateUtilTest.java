/*
 * Checks that DateUtil.wareki gives era name and era year on both sides of the Heisei to Reiwa
 * change.
 */
package jp.raldenex.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * 元号支援：平成と令和の境目
 */
public class DateUtilTest {

	@Test
	public void warekiOfHeiseiAndReiwa() {
		assertArrayEquals(new String[] { "平成", "30" }, DateUtil.wareki(2018));
		// Reiwa 1 is 2019, so 2026 is year 8.
		assertArrayEquals(new String[] { "令和", "8" }, DateUtil.wareki(2026));
	}
}
