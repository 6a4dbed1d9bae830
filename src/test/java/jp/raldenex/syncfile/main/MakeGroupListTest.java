/*
 * Writes two groups to syncfile.xml with writeList, reads them back with getList and compares the
 * toString forms. With no file present, getList returns an empty list.
 */
package jp.raldenex.syncfile.main;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import jp.raldenex.syncfile.bean.GroupListBean;

/**
 * グループリストの書き込みと読み込み（XmlFileWrite / XmlFileRead）
 */
public class MakeGroupListTest {

	@Test
	public void groupsFiltersAndPathsSurviveWriteAndRead() throws Exception {
		clean();
		// Uses Japanese text, XML special characters, backslashes and a regex lookahead to check
		// that the values survive escaping in both directions.
		GroupListBean g1 = group("日本語 <&\"> グループ", "!txt/java", "^(?=a).*\\.x$", ".*\\\\sub\\\\.*", "/tmp/フォルダ a/", "C:\\work\\");
		g1.getStatus().set(1, "false");
		// A group with no paths checks that empty status and path lists round-trip.
		GroupListBean g2 = group("空", "", "", "");
		ArrayList<GroupListBean> list = new ArrayList<GroupListBean>(Arrays.asList(g1, g2));
		new MakeGroupList().writeList(list);
		assertEquals(list.toString(), new MakeGroupList().getList().toString());
	}

	@Test
	public void noFileGivesNoGroups() throws Exception {
		clean();
		// clean has removed syncfile.xml, so the result is an empty list rather than null.
		assertEquals(0, new MakeGroupList().getList().size());
	}
}
