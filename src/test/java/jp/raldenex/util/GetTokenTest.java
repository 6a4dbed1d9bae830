/*
 * Checks that GetToken.divide does not split at a backslash-escaped separator and keeps the
 * backslashes in the tokens.
 */
package jp.raldenex.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * 文字区切り分割：\でエスケープされた区切り文字では分割しない
 */
public class GetTokenTest {

	@Test
	public void escapedSeparatorDoesNotSplit() {
		GetToken gt = new GetToken();
		// The literal holds a\,b,c: one split, with the escape left in the first token.
		assertArrayEquals(new String[] { "a\\,b", "c" }, gt.divide("a\\,b,c", ","));
		// \\ は\そのもの、後の区切り文字で分割する
		assertArrayEquals(new String[] { "a\\\\", "b" }, gt.divide("a\\\\,b", ","));
	}
}
