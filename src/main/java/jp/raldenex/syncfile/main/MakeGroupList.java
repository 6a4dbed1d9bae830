/*
 * Saves and loads the group table through the XML file named by XML_FILE_NAME, converting between
 * GroupListBean objects and the flat list of path-style strings passed to XmlFileRead and
 * XmlFileWrite. Each string is an element path, such as LIST->GROUP->名前=, followed by a
 * double-quoted value. writeList emits one GROUP marker per bean, then its name, three filters and
 * status/name pairs. getList rebuilds beans by scanning forward from each GROUP marker. Both
 * methods rely on the shared prefixes held in the final fields.
 */
package jp.raldenex.syncfile.main;

import java.util.ArrayList;

import jp.raldenex.syncfile.bean.GroupListBean;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.XmlFileRead;
import jp.raldenex.util.XmlFileWrite;

public class MakeGroupList implements CommonData{

	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

    /* XML */

    /* リスト */
    private final String xmlList   	= "LIST->";
    /**
     * A line equal to this starts a group, and every reader loop stops at the next one, so a
     * group's fields come only from lines after its own marker.
     */
    private final String xmlGroup  	= "LIST->GROUP->";
    private final String xmlGName  	= "LIST->GROUP->名前=";
    private final String xmlFilter	= "LIST->GROUP->FILTER->";
    private final String xmlFilterEx= "LIST->GROUP->FILTER->EXT=";
    private final String xmlFilterFile= "LIST->GROUP->FILTER->FILE=";
    private final String xmlFilterPath = "LIST->GROUP->FILTER->PATH=";
    /**
     * The PATH and FILTER marker lines are written, but getList matches only the value prefixes,
     * so these markers are skipped on read.
     */
    private final String xmlPath	= "LIST->GROUP->PATH->";
    private final String xmlPathName= "LIST->GROUP->PATH->NAME=";
    private final String xmlPathStatus = "LIST->GROUP->PATH->STATUS=";

    public MakeGroupList(){
    }

    /**
     * リスト読み込み
     *
     * @return
     */
    public ArrayList<GroupListBean> getList(){
        /* XML読込み */
        ArrayList<String> groupList = new ArrayList<String>();
        XmlFileRead xmlFileRead = new XmlFileRead();
        // The reader fills groupList in place, in the same prefix form that writeList produces.
        xmlFileRead.read(XML_FILE_NAME, groupList);
        /* 抽出 */
        log.debug("XML-Read:" + groupList);

        /* リスト抽出 */
        ArrayList<GroupListBean> arList = new ArrayList<GroupListBean>();

        /* チェック */
        if(groupList == null || groupList.size() == 0){
        	// If no lines are read, the result is an empty list rather than null.
        	return arList;
        }

        /* リスト作成 */
        int listNumber = groupList.size();
        for(int i = 0; i < listNumber; i++){
        	/* グループ */
        	String data = groupList.get(i);
        	if(data.equals(xmlGroup)){
        		GroupListBean groupListBean = new GroupListBean();
	        	arList.add(groupListBean);
	        	/* 名前 */
	        	for(int j = i + 1; j < listNumber; j++){
	        		String gData = groupList.get(j);
		        	if(gData.startsWith(xmlGName)){
		        		String wk = gData.substring(xmlGName.length());
		        		// Strips the first and last characters, which are the quotes writeList
		        		// adds, so 名前="Photos" yields Photos.
		        		wk = wk.substring(1,wk.length()-1);
		        		groupListBean.setGroupName(wk);
		        		// Only the first name line is used; if none comes before the next group,
		        		// the name is left unset.
		        		break;
		        	}else if(gData.equals(xmlGroup)){
		        		break;
		        	}
	        	}
	        	/* フィルタ */
	        	for(int j = i + 1; j < listNumber; j++){
	        		String gData = groupList.get(j);
		        	// A repeated filter line overwrites the earlier one, so the last value read
		        	// wins.
		        	if(gData.startsWith(xmlFilterEx)){
		        		String wk = gData.substring(xmlFilterEx.length());
		        		wk = wk.substring(1,wk.length()-1);
		        		groupListBean.setFilter(wk);
		        	}else if(gData.startsWith(xmlFilterFile)){
		        		String wk = gData.substring(xmlFilterFile.length());
		        		wk = wk.substring(1,wk.length()-1);
		        		groupListBean.setFileFilter(wk);
		        	}else if(gData.startsWith(xmlFilterPath)){
		        		String wk = gData.substring(xmlFilterPath.length());
		        		wk = wk.substring(1,wk.length()-1);
		        		groupListBean.setPathFilter(wk);
		        	}else if(gData.equals(xmlGroup)){
		        		break;
		        	}
	        	}
	        	/* パス */
	        	ArrayList<String> pathList = new ArrayList<String>();
	        	ArrayList<String> statusList = new ArrayList<String>();
            	// The lists are attached before they are filled, so the bean holds every entry
            	// added below.
            	groupListBean.setPathName(pathList);
            	groupListBean.setStatus(statusList);
	        	for(int j = i + 1; j < listNumber; j++){
	        		String gData = groupList.get(j);
		        	if(gData.startsWith(xmlPathName)){
		        		String wk = gData.substring(xmlPathName.length());
		        		wk = wk.substring(1,wk.length()-1);
		        		// Names and statuses go into separate lists in read order, so index j of
		        		// each list describes the same path, matching the pairs writeList emits.
		        		pathList.add(wk);
		        	}else if(gData.startsWith(xmlPathStatus)){
		        		String wk = gData.substring(xmlPathStatus.length());
		        		wk = wk.substring(1,wk.length()-1);
		        		statusList.add(wk);
		        	}else if(gData.equals(xmlGroup)){
		        		break;
		        	}
	        	}
        	}
        }
		return arList;
    }

    /**
     * リスト書き込み
     *
     * @param list
     */
    public void writeList(ArrayList<GroupListBean> list){
    	/* ダブルクォート */
    	String dq = "\"";

    	/* ArrayList生成 */
    	ArrayList<String> xmlArl = new ArrayList<String>();

		/* リスト */
    	xmlArl.add(xmlList);
		for(int i = 0; i < list.size(); i++){
        	GroupListBean groupListBean = list.get(i);
        	/* グループ追加 */
        	xmlArl.add(xmlGroup);
        	/* 名前追加 */
        	xmlArl.add(xmlGName + dq + groupListBean.getGroupName() + dq);
        	/* フィルタ追加 */
        	xmlArl.add(xmlFilter);
        	xmlArl.add(xmlFilterEx + dq + groupListBean.getFilterString() + dq);
        	xmlArl.add(xmlFilterFile + dq + groupListBean.getFileFilter() + dq);
        	xmlArl.add(xmlFilterPath + dq + groupListBean.getPathFilter() + dq);
        	/* パス追加 */
        	ArrayList<String> wkStatus = groupListBean.getStatus();
        	ArrayList<String> wkName = groupListBean.getPathName();
        	// The loop runs over the status list and reads the name list at the same index, so
        	// both lists must be the same length. Each pair is written status first, then name.
        	for(int j = 0; j < wkStatus.size(); j++){
        		/* パス追加 */
        		xmlArl.add(xmlPath);
        		/* ステータス */
        		xmlArl.add(xmlPathStatus + dq + wkStatus.get(j) + dq);
        		/* パス名 */
        		xmlArl.add(xmlPathName + dq + wkName.get(j) + dq);
        	}
        }

		/* ログ出力：T */
		if(log.isTraceEnabled()){
			// The guard skips building the long trace string when tracing is off.
			log.trace("XML WriteList:"+xmlArl);
		}

        /* XML書き込み */
        XmlFileWrite xmlFileWrite = new XmlFileWrite();
        xmlFileWrite.write(xmlArl,XML_FILE_NAME);

        /* ログ出力：I */
    	log.info("XMLファイルの書き込みを完了しました。");
    }
}
