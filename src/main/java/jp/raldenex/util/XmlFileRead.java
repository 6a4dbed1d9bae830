/*
 * Parses an XML file into a DOM and flattens it into strings that the caller's list collects. The
 * parser validates, has external entities and XInclude turned off, and has an error handler that
 * ignores recoverable errors. getList walks the tree recursively and adds one "->"-joined path per
 * element, attribute and non-blank text node, in document order. Text values pass through edit,
 * which only reshapes whitespace when compressSW is true. When read fails it returns false and
 * leaves the reason for getResult.
 */
package jp.raldenex.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlFileRead {
    private static Logger2 log = Logger2.getLogger(XmlFileRead.class);


    

    // 文字列の編集処理クラス
    private static boolean textEditSW = false;    // テキストノードの編集をするか(注:直下の子要素に対応)
    /**
     * Static and false here, so edit returns its input unchanged and text keeps its inner tabs and
     * line breaks.
     */
    private static boolean compressSW = false;    // trueの時、文字列を圧縮(半角化、置換コード変換、タブ->半角スペース、連続スペース圧縮)
    private GetKeyData gk = null;
    
	/**
	 * Holds the message of the latest failure; a successful read does not change it.
	 */
	private String result = null;       // 処理結果


	/**
	 * XmlFile-Reader.
	 *  指定されたXMLファイルを読み込む。読み込んだデータは、"->"区切りで編集する。<br>
	 * 
     * <dev>
	 * 
	 * @param xmlFile      :  XMLファイル名
	 * @param xmlDataList  :  エレメントに関する内容
	 * 
	 * @return boolean : true=正常／false=エラー発生
	 * 
     * </dev>
	 */
	// -------------------------------------------------------------------------
	public boolean read(
				String xmlFile
				, ArrayList<String> xmlDataList
				) {
		// -------------------------------------------------------------------------

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setValidating(true);
		
		// Made anew on each read; only edit uses it, and only when compressing.
		gk = new GetKeyData();

		DocumentBuilder docBuilder = null;
		try {
			// A parser that does not support one of these features throws here, and the catch
			// below turns that into a false result.
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setXIncludeAware(false);
			docFactory.setExpandEntityReferences(false);
			docBuilder = docFactory.newDocumentBuilder();
		} catch ( Exception e) {
			log.error("Exception:" + e);
			result = "docFactory.newDocumentBuilder() でエラーが発生しました:" + e.toString();

			return false;
		}
		// DefaultHandler ignores validation errors and warnings but throws on fatal errors, so a
		// document that fails its DTD still loads while malformed XML does not.
		docBuilder.setErrorHandler(new DefaultHandler());

		Document document = null;
		
		
		// XMLをロード
		log.info( "XMLファイルを読み込みます、File=" + xmlFile );
		try {

			// The specific catches must come before the general Exception catch, or their messages
			// would never be chosen.
			document = docBuilder.parse(new File(xmlFile));

		} catch (SAXParseException e) {
			log.error("XMLの記述に誤りがあります:" + e);
			result = "XMLの記述に誤りがあります:" + e.toString();

			return false;
			
		} catch( FileNotFoundException e ) {
			log.error("XMLファイルがオープン出来ません:" + e);
			result = "XMLファイルがオープン出来ません:" + e.toString();

			return false;
			
		} catch ( Exception e ) {
			log.error("Exception:" + e);
			result = "XMLファイルのオープンとperseでエラーが発生しました:" + e.toString();

			return false;

		}

		// ドキュメント実体の取得
		NodeList roots = document.getChildNodes();

		// level only feeds trace logging. The path starts empty, so the root element is added as
		// "root->".
		int level = 0;
		String path = "";
		String separator = "->";

		// 再帰的にlist情報を取得
		getList( roots, level,  xmlDataList, path, separator );

		// リストのダンプ
		for( int i=0; i< xmlDataList.size(); i++ ) {
			String wk1 = xmlDataList.get( i );
			log.trace( "List:" + wk1 );
		}

		return true;

	}



	// -------------------------------------------------------------------------
	private void getList( NodeList nodeList, int level, ArrayList<String> al, String path, String separator ) {
	// -------------------------------------------------------------------------
		
		// ノードの数を取得
		int nodeListCount = nodeList.getLength();

		GetToken gt = new GetToken();
		
		// A leaf element's empty child list ends the recursion here.
		if( nodeListCount == 0 ) return;

		// 次のノードの数だけ繰り返し
		for( int i=0; i<nodeListCount; i++) {
			
			// i 番目のノードをとりだす
			Node nodeItem = nodeList.item(i);

			// *** 要素ノードの処理 ***
			if( nodeItem.getNodeType() == Node.ELEMENT_NODE ) {
				String nodeName = nodeItem.getNodeName().trim();
				
				StringBuffer wk1 = new StringBuffer();
				wk1.append( "[" + level + "]");
				wk1.append( "nodeItem.getNodeName(" + i + "):" + nodeItem.getNodeName() );
				wk1.append( " ,nodeItem.getNodeType(" + i + "):" + nodeItem.getNodeType() );
				log.trace( wk1.toString() );

				// An entry that ends with the separator marks an element. For <a><b>hi</b></a> the
				// list gets "a->", "a->b->" and "a->b->#text=hi", and XmlFileWrite rebuilds the
				// tree from that shape.
				String pathWK = path + nodeName + separator;	// 最後に区切り文字を付ける
				al.add( pathWK );
				
				// ノード(i)の属性をゲット
				NamedNodeMap nodeMap = nodeItem.getAttributes();


				// 属性値を１つづつロード
				for( int j=0; j<nodeMap.getLength(); j++ ) {

					String item = nodeMap.item(j).toString();
					// The attribute's string form is split at "=", and the two parts become the
					// name and value written after the element's path.
					String[] itemSplit = gt.divide( item, "=" );
					String buffWK = path + nodeName + separator + itemSplit[0].trim() + "=" + itemSplit[1].trim();

					al.add( buffWK );
					log.trace( "DBG ATTR_NODE:" + buffWK );

				}


				// *** 子ノードから大ループ ***
				NodeList nodeList2 = nodeItem.getChildNodes();
				
				// Passes the extended path down so that every nested entry carries its full
				// ancestry.
				getList( nodeList2, level+1, al, path + nodeName + separator, separator );

			}

			// *** テキストノードの処理 ***
			if( nodeItem.getNodeType() == Node.TEXT_NODE ) {

				// A DOM text node's name is always "#text", which XmlFileWrite relies on as the
				// "#text=" prefix.
				String nodeName  = nodeItem.getNodeName().trim();
				String nodeValue = edit( nodeItem.getNodeValue().trim() );

				log.trace( "TEXT_NODE:nodeName=" + nodeName + ",nodeValue=" + nodeValue );

				// 中身があるものだけ処理
				int length = nodeValue.trim().length();
				// Whitespace-only text between elements trims to empty and is skipped, so
				// indentation adds no entries.
				if( length >= 1 ) {

					String pathWK = null;
					// When false, the path is name=value, for example "a->b->#text=hi". When true,
					// the path is name->value and the entry ends without a separator.
					if( textEditSW == true ) {
						//　直下のスキーマを対象に編集要求時
						pathWK = path + nodeName + separator + nodeValue;	// ノード名と値を区切り文字でつなぐ
					} else {
						//　生データ(キーワード保持)要求時
						pathWK = path + nodeName + "=" + nodeValue;
					}

					al.add( pathWK );
					log.trace( "DBG TEXT_NODE:" + pathWK );

				}

			}
			
		}
		
		return;
		
	}
	
	
	private String edit( String in ) {
		
		log.trace( "DBG in :" + DumpData.out( in.toCharArray() ) );
		
		String result = in;
		if( in == null ) return "";
		
		if( compressSW == false ) return result;
		
		result = result.replace("\r", " ").replace("\n", " ").replace("\t", " ");	// 置換コード置換、タブを半角スペース空に置換
		result = result.replace("　", " ");	// 全角スペース->半角に変換

		// 必要なら、連続スペースを単一スペースに圧縮
		result = gk.dataNormalize( result );
		
		log.trace( "DBG out:" + DumpData.out( result.toCharArray() ) );

		return result;
		
	}


	/* ---------------------------------------------------------
	 * 
	 * セッター／ゲッター群
	 * 
	 --------------------------------------------------------- */
	public String getResult() {
		return result;
	}


}
