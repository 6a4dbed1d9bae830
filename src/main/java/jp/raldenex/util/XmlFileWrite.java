/*
 * Rebuilds an XML file from "->"-separated path strings, the format XmlFileRead produces, and
 * writes it indented as UTF-8. Each entry that ends with the separator creates an element at the
 * depth given by its segment count. Other entries add text or an attribute to the element most
 * recently created one level above. elementArray holds the latest element per depth, so each
 * element must come before its children, attributes and text in the list. On failure write returns
 * false and leaves the reason for getResult.
 */
package jp.raldenex.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XmlFileWrite {
    private static Logger2 log = Logger2.getLogger(XmlFileWrite.class);

	private String result = null;       // 処理結果

	private final String separator = "->";
	private final String textNode = "#text";
	/**
	 * Prefix that marks a text entry's last segment, matching how XmlFileRead writes text nodes.
	 */
	private final String textNode2= "#text=";
	

	/**
	 * write XmlFile.
	 *  指定されたデータをXMLファイルに書き込む。データは"->"区切りデータの集合である。<br>
	 *
     * <dev>
	 * 
	 * @param xmlDataList  : Xml要素ファイルに出力したいデータ
	 * @param xmlFile      : 出力したいXMLファイル名
	 * 
	 * @return boolean     : true=正常／false=エラー発生
	 * 
     * </dev>
	 */
	// -------------------------------------------------------------------------
	public boolean write(
			ArrayList<String> xmlDataList
			, String xmlFile
			) {
	// -------------------------------------------------------------------------

		if( xmlFile == null ) {
			log.info( "XMLファイル名が決まっていない(=null)ので出力しません。" );
			result = "XMLファイル名:" + "null";

			return false;
		}


		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			log.fatal("DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()でエラー"+ e.toString(), e );
			result = e.toString();

			return false;
		}
        // Slot d holds the latest element created at depth d (0 to 99), which the next entries use
        // as their parent.
        Element[] elementArray = new Element[100];


        // Java で作成されたデータをXMLに編集する (List -> XML)
        for( int i=0; i< xmlDataList.size(); i++ ) {

        	String data = xmlDataList.get( i );

			log.trace( "XML-List:" + data );

			// split drops trailing empty strings, so "a->b->" gives ["a","b"], and b is created at
			// depth 1 under elementArray[0].
			String[] elementName = data.split( separator );
			
			if( data.endsWith( separator ) ) {

				// (1) 要素名を切りだし、指定階層にエレメントオブジェクトを生成する
				if( elementName.length == 1 ) {
					
					// ルート要素名
					elementArray[0] = document.createElement( elementName[0] );
					document.appendChild( elementArray[0] );
				} else {

					// サブ要素名
					String elementData = elementName[elementName.length-1];
					Element element = document.createElement( elementData );
					elementArray[elementName.length-1] = element;

					elementArray[elementName.length-2].appendChild( element );
				}
				
			} else {

				// For "a->b->#text=hi" the segments are ["a","b","#text=hi"], so the text "hi"
				// goes under elementArray[1], which is b.
				String elementData = elementName[elementName.length-1];

				// (2.1) 最後のキーデータが"#text="で始まるなら、(1)にあるエレメントオブジェクトに、テキストオブジェクトを追加する
				if( elementData.startsWith( textNode2 ) ) {

					String texData = elementData.substring( textNode2.length() );
					texData = texData.trim();
					Text textNode = document.createTextNode( texData );
					elementArray[elementName.length-2].appendChild( textNode );
					
				} else {

					// (2.2) ノード属性を追加する（値の前後の引用符は除く）
					int ix = elementData.indexOf( "=" );
					// For "a->x=\"1\"" the index is 1, so the name is "x" and the value is
					// substring(3, length-1), which is 1 without its quotes. Entries with no "=",
					// or with "=" first, are skipped.
					if( ix > 0 ) {
						String dataAttrib1 = elementData.substring(0, ix);
						String dataAttrib2 = elementData.substring(ix+1+1, elementData.length()-1);
						elementArray[elementName.length-2].setAttribute( dataAttrib1, dataAttrib2 );
					}
					
				}
				
			}

		}

		Transformer transformer = null;

		try {
			transformer = TransformerFactory.newInstance().newTransformer();
		} catch (TransformerConfigurationException e) {
			log.fatal("TransformerFactory.newInstance().newTransformer()でエラー"+ e.toString(), e );
			result = e.toString();

			return false;
		} catch (TransformerFactoryConfigurationError e) {
			log.fatal("TransformerFactory.newInstance().newTransformer()でエラー"+ e.toString(), e );
			result = e.toString();

			return false;
		}
		
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// Indent width under a Xalan-namespaced key; it only has an effect on transformers that
		// recognise it.
		transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");

		DOMSource domSource = new DOMSource(document);
		File newXML = new File( xmlFile );

		log.info( "XMLファイルへ出力します、File=" + xmlFile );
		
		FileOutputStream outputStream = null;
		try {
			// Creates the file, or truncates it if it already exists, before any XML is written.
			outputStream = new FileOutputStream(newXML);
		} catch (FileNotFoundException e) {
			log.fatal("new FileOutputStreamでエラー"+ e.toString(), e );
			result = e.toString();

			return false;
		}
		StreamResult streamResult = new StreamResult(outputStream);

		try {
			transformer.transform(domSource, streamResult);
		} catch (TransformerException e) {
			log.fatal( "transformer.transform()でエラー" + e.toString(), e );
			result = e.toString();

			return false;
		} finally {

			// Runs after both success and failure; a close failure also makes write return false,
			// even after a successful transform.
			try {
				if( outputStream != null ) outputStream.close();
			} catch ( IOException e ) {
				log.fatal("outputStream.close()でエラー"+ e.toString(), e );
				result = e.toString();

				return false;
			}

			domSource = null;
		}

		
		return true;
		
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
