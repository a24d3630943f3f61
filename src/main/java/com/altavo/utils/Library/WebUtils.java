/*
 * Sends HTTP requests through HttpURLConnection and hands each result back as a four-slot Object
 * array. requestProcess sends form-encoded parameters by POST or GET. requestProcessForUploadFile
 * builds a multipart body by hand and streams files into it. requestProcessForDownload streams a
 * successful reply into a file. Each method logs its inputs through LogManager, opens the
 * connection, and reads the code and message, which paringConnectedMessage turns into readable
 * text. It reads the body only on HTTP 200 and then disconnects. All members are static and no
 * state is kept between calls, so the methods can be called in any order.
 */
package com.altavo.utils.Library;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebUtils {
	
	/**
	 * Keys match the slot indexes of the returned arrays: 0 is the Integer response code, 1 the
	 * text from paringConnectedMessage, 2 the body and 3 the type tag. In
	 * requestProcessForDownload, slot 2 is null and slot 3 holds the DOWNLOAD_TYPE that was passed
	 * in.
	 */
	public static enum RESULT_TYPE{
		CODE(0), MESSAGE(1), CONTENTS(2), JSON(3)
		;
		private int key;
		RESULT_TYPE(int key){this.key= key;}
		/**
		 * Returns the slot index, so result[RESULT_TYPE.JSON.GET()] reads index 3.
		 */
		public int GET(){return key;} 
	}
	
	/**
	 * When requestType matches neither value (for example null), no connection is opened and the
	 * result carries code 0 and an empty body.
	 */
	public static enum REQUEST_TYPE{
		POST, GET
	}
	
	/**
	 * LOCAL_DATA makes the target directory with mkdir before writing. LOCAL_STORAGE expects the
	 * directory to exist already.
	 */
	public static enum DOWNLOAD_TYPE{
		LOCAL_DATA, LOCAL_STORAGE
	}
	
	
	/**
	 * Stored in slot 3 to tell which JSON form the body parsed as; it stays null when the body
	 * parses as neither.
	 */
	public static enum RETURN_JSON_TYPE{
		JSONObject, JSONArray
	}
	
	/**
	 * parametersKey and parameters are parallel arrays, and parameters must be at least as long as
	 * parametersKey. A null parametersKey sends no parameters at all. Connection and read failures
	 * propagate to the caller as exceptions.
	 */
	public static Object[] requestProcess(String requestComment, String domain, String[] parametersKey, String[] parameters, REQUEST_TYPE requestType) throws ConnectException , Exception {
		String document = "";
		String querystring = "";
		HttpURLConnection conn = null;
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Pairs with a null key or a null value are dropped. The rest are form-encoded in UTF-8
		// and joined with "&", so keys {"id","q","x"} and values {"7","a b",null} give
		// "id=7&q=a+b".
		if(null != parametersKey){
			for(int i = 0 ; i<parametersKey.length ; i++){
				if(parametersKey[i] != null && parameters[i] != null) nameValuePairs.add(new BasicNameValuePair(parametersKey[i], parameters[i]));
			}
			querystring = URLEncodedUtils.format(nameValuePairs, "utf-8");
		}
		
		LogManager.printRed("[ 호출 URL설명 ] "+requestComment, new Exception());
		LogManager.printGreen("[ 호출 URL ] "+domain, new Exception());
		LogManager.printBlue("[ 파라미터 값 ] "+querystring, new Exception());
		LogManager.printBlue("[ 요청 타입 ] "+requestType, new Exception());
		
		
		if(requestType == REQUEST_TYPE.POST){
			URL url = new URL(domain);
			// HttpsURLConnection extends HttpURLConnection, so both branches leave conn usable by
			// the shared code below.
			if(domain.startsWith("https://")) {
		        HttpsURLConnection httpsconn = (HttpsURLConnection) url.openConnection();
		        conn = httpsconn;
		    }else {
		        conn = (HttpURLConnection) url.openConnection();
		    }
			conn.setConnectTimeout(5000);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Output must be enabled before getOutputStream is called. writeBytes keeps only the
			// low byte of each char, which loses nothing here because the encoded query string is
			// plain ASCII.
			conn.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.writeBytes(querystring);
			wr.flush();
			wr.close();
		}else if(requestType == REQUEST_TYPE.GET){
			// With no parameters the query string is empty, so the URL ends in a bare "?".
			URL url = new URL(domain+"?"+querystring);
			LogManager.printOrange("[ 조합 URL ]"+domain+"?"+querystring, new Exception());
			if(domain.startsWith("https://")) {
		        HttpsURLConnection httpsconn = (HttpsURLConnection) url.openConnection();
		        conn = httpsconn;
		    }else {
		        conn = (HttpURLConnection) url.openConnection();
		    }
			conn.setRequestProperty("content-type", "text/plain; charset=utf-8");
			conn.setConnectTimeout(5000);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
		}else{
			LogManager.printRed("[ ERROR ] check request type", new Exception());
		}

		
		String responseMessage = "";
		String responseParsingMessage = "";
		int responseCode = 0;
		RETURN_JSON_TYPE responseJsontype = null;
		
		
		// conn stays null only when requestType matched neither branch; responseCode then stays 0
		// and document stays "".
		if(conn != null){
			// Asking for the response message makes the connection send the request and read the
			// status line. The later getResponseCode calls return that same status.
			responseMessage = conn.getResponseMessage();
			responseCode = conn.getResponseCode();
			responseParsingMessage = paringConnectedMessage(responseMessage, String.valueOf(conn.getResponseCode()));
			LogManager.printBlue("[ 호출 상태 ] "+responseMessage+" , "+responseCode, new Exception());
			// Only a 200 reply has its body read. Any other code returns an empty body, with the
			// meaning of the code available only through slot 1.
			if(responseCode == HttpURLConnection.HTTP_OK){
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
				String line = null;
				// readLine drops line terminators, so lines are joined with nothing between them;
				// the lines "{" and "\"a\":1}" become "{\"a\":1}".
				while ((line = br.readLine()) != null) {
					document+=line;
				}
				br.close();
			}
			conn.disconnect();
		}
		// Tries an object first and then an array. The pretty-printed text is only logged;
		// document itself is returned as read. An empty body fails both parses and leaves the tag
		// null, while "[1,2]" fails the object parse and is tagged JSONArray.
		try { 
			LogManager.printGreen("[ 호출 결과 ] "+ new JSONObject(document).toString(4), new Exception());
			responseJsontype = RETURN_JSON_TYPE.JSONObject;
		} catch (Exception e) {
			try { 
				LogManager.printGreen("[ 호출 결과 ] "+ new JSONArray(document).toString(4), new Exception());
				responseJsontype = RETURN_JSON_TYPE.JSONArray;
			} catch (Exception ex) { 
				LogManager.printGreen("[ 호출 결과 ] "+ document, new Exception());
			}
		}
		
		return new Object[]{responseCode, responseParsingMessage, document, responseJsontype} ;
	}

	/**
	 * The regular fields come from parametersKey and parameters, and the files from three parallel
	 * arrays of field name, file name and path. uploadfile_parametersKey must not be null because
	 * the loop reads its length. A file entry whose field name is null or empty is skipped.
	 */
	public static Object[] requestProcessForUploadFile(String requestComment, String domain, String[] parametersKey, String[] parameters, String[] uploadfile_parametersKey, String[] uploadfile_name_parameters, String[] uploadfile_path_parameters) throws ConnectException , Exception {
		
		HttpURLConnection conn = null;
		String responseMessage = "";
		String responseParsingMessage = "";
		int responseCode = 0;
		RETURN_JSON_TYPE responseJsontype = null;
		String document = "";
		StringBuffer querystring = new StringBuffer();
		
		//Connection을 위한 변수 선언
		String lineEnd                = "\r\n";
		// Each part opens with CRLF, "--*****" and CRLF, and the body ends with "--*****--". The
		// boundary must match the one declared in the Content-Type header.
		String twoHyphens            = "--";
		String boundary                = "*****";
		
	
		URL url = new URL(domain);
		if(domain.startsWith("https://")) {
	        HttpsURLConnection httpsconn = (HttpsURLConnection) url.openConnection();
	        conn = httpsconn;
	    }else {
	        conn = (HttpURLConnection) url.openConnection();
	    }
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(5000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		// Headers and method must be set before connect. After connect only the body can still be
		// written.
		conn.connect();
		DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
		
		
		// Both arrays must be non-null for any field to be sent. Field values are written as UTF-8
		// bytes, so non-ASCII values survive, unlike the header lines written with writeBytes.
		if(null != parameters && null != parametersKey){
			for(int i = 0 ; i<parametersKey.length ; i++){
				dos.writeBytes(lineEnd);
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            
	            // The blank line made by the two CRLFs that follow separates the part headers from
	            // the field value.
	            dos.writeBytes("Content-Disposition: form-data; name=\""+parametersKey[i]+"\"");
	            dos.writeBytes(lineEnd);
	            dos.writeBytes(lineEnd);
	            
	            dos.write(parameters[i].getBytes("utf-8"));
	            // querystring is used only for logging here; keys {"id","name"} with values
	            // {"7","x"} log as "id:7,name:x,".
	            querystring.append(parametersKey[i]+":"+parameters[i]+",");
			}
		}
		
		LogManager.printRed("[ 호출 URL설명 ] "+requestComment, new Exception());
		LogManager.printGreen("[ 호출 URL ] "+domain, new Exception());
		LogManager.printBlue("[ 파라미터 값 ] "+querystring.toString(), new Exception());
		LogManager.printBlue("[ 요청 타입 ] POST", new Exception());

		int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        // Each file is copied in chunks of at most this many bytes, sized by what the stream
        // reports as available.
        int maxBufferSize = 1*1024;
        
        for(int i = 0 ; i<uploadfile_parametersKey.length ; i++){
        	if(uploadfile_parametersKey[i] != null && uploadfile_parametersKey[i].length() != 0){
        		LogManager.printGreen("[ 파일전송 시작 ] : "+uploadfile_name_parameters[i], new Exception());
				FileInputStream fis = new FileInputStream(new File(uploadfile_path_parameters[i]));
	        	
				dos.writeBytes(lineEnd);
				dos.writeBytes(twoHyphens + boundary + lineEnd);
				dos.writeBytes("Content-Disposition: form-data; name=\""+uploadfile_parametersKey[i]+"\";filename=\""
									+ uploadfile_name_parameters[i] + "\"" + lineEnd);
				
				dos.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
					
				if (fis != null) {
					// When available reports the unread remainder, a 2500-byte file is read as
					// 1024, 1024 and 452 bytes. Then available gives 0, the zero-length read
					// returns 0 and the loop ends.
					bytesAvailable = fis.available();
					bufferSize = Math.min(bytesAvailable, maxBufferSize);
					buffer = new byte[bufferSize];
					bytesRead = fis.read(buffer, 0, bufferSize);
					while(bytesRead > 0) {
						DataOutputStream dataWrite = new DataOutputStream(conn.getOutputStream());
						dataWrite.write(buffer,0,bufferSize);
						bytesAvailable = fis.available();
						bufferSize = Math.min(bytesAvailable, maxBufferSize);
						bytesRead = fis.read(buffer,0,bufferSize);
					}
					fis.close();
				}
				LogManager.printGreen("[파일전송 완료] ", new Exception());
        	}
        }
        dos.writeBytes(lineEnd);
        // The trailing "--" after the boundary marks the end of the multipart body.
        dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
        // The stream is flushed rather than closed; the getResponseMessage call that follows
        // completes the request and reads the reply.
        dos.flush();
		
		if(conn != null){
			responseMessage = conn.getResponseMessage();
			responseCode = conn.getResponseCode();
			responseParsingMessage = paringConnectedMessage(responseMessage, String.valueOf(conn.getResponseCode()));
			LogManager.printBlue("[ 호출 상태 ] "+responseMessage+" , "+responseCode, new Exception());
			if(responseCode == HttpURLConnection.HTTP_OK){
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
				String line = null;
				while ((line = br.readLine()) != null) {
					document+=line;
				}
				br.close();
			}
			conn.disconnect();
		}
		
		// Same classification as in requestProcess: object first, then array, otherwise the tag
		// stays null.
		try { 
			LogManager.printGreen("[ 호출 결과 ] "+ new JSONObject(document).toString(4), new Exception());
			responseJsontype = RETURN_JSON_TYPE.JSONObject;
		} catch (Exception e) {
			try { 
				LogManager.printGreen("[ 호출 결과 ] "+ new JSONArray(document).toString(4), new Exception());
				responseJsontype = RETURN_JSON_TYPE.JSONArray;
			} catch (Exception ex) { 
				LogManager.printGreen("[ 호출 결과 ] "+ document, new Exception());
			}
		}
		return new Object[]{responseCode, responseParsingMessage, document, responseJsontype} ;
	}
	

	/**
	 * Sends a POST or GET like requestProcess and, on HTTP 200, streams the reply into
	 * savefilepath/savefilename. The third slot of the result carries no download log; the log is
	 * only printed, and a failure to save the file is thrown.
	 */
	public static Object[] requestProcessForDownload(String requestComment, String domain, String[] parametersKey, String[] parameters, REQUEST_TYPE requestType, Context context, DOWNLOAD_TYPE mDOWNLOAD_TYPE, String savefilename, String savefilepath) throws ConnectException , Exception {
		
		HttpURLConnection conn = null;
		StringBuffer document = new StringBuffer();
		String querystring = "";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if(null != parametersKey){
			for(int i = 0 ; i<parametersKey.length ; i++){
				// Unlike requestProcess, null keys or values are not filtered out here, so
				// parameters must match parametersKey entry for entry.
				nameValuePairs.add(new BasicNameValuePair(parametersKey[i], parameters[i]));
			}
			querystring = URLEncodedUtils.format(nameValuePairs, "utf-8");
		}
		
		LogManager.printRed("[ 호출 URL설명 ] "+requestComment, new Exception());
		LogManager.printGreen("[ 호출 URL ] "+domain, new Exception());
		LogManager.printBlue("[ 파라미터 값 ] "+querystring, new Exception());
		LogManager.printBlue("[ 요청 타입 ] "+requestType, new Exception());
		
		
		if(requestType == REQUEST_TYPE.POST){
			
			URL url = new URL(domain);
			if(domain.startsWith("https://")) {
		        HttpsURLConnection httpsconn = (HttpsURLConnection) url.openConnection();
		        conn = httpsconn;
		    }else {
		        conn = (HttpURLConnection) url.openConnection();
		    }
			conn.setConnectTimeout(5000);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.writeBytes(querystring);
			wr.flush();
			wr.close();
		}else if(requestType == REQUEST_TYPE.GET){
			
			URL url = new URL(domain+"?"+querystring);
			LogManager.printOrange("[ 조합 URL ]"+domain+"?"+querystring, new Exception());
			if(domain.startsWith("https://")) {
		        HttpsURLConnection httpsconn = (HttpsURLConnection) url.openConnection();
		        conn = httpsconn;
		    }else {
		        conn = (HttpURLConnection) url.openConnection();
		    }
			conn.setRequestProperty("content-type", "text/plain; charset=utf-8");
			conn.setConnectTimeout(5000);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
		}else{
			LogManager.printRed("[ ERROR ] check request type", new Exception());
		}
		
		String responseMessage = "";
		String responseParsingMessage = "";
		int responseCode = 0;
		// Holds a save failure so that the connection is still disconnected and the log printed
		// before the exception is rethrown.
		Exception saveError = null;
		
		if(conn != null){
			responseMessage = conn.getResponseMessage();
			responseCode = conn.getResponseCode();
			responseParsingMessage = paringConnectedMessage(responseMessage, String.valueOf(conn.getResponseCode()));
			LogManager.printBlue("[ 호출 상태 ] "+responseMessage+" , "+responseCode, new Exception());
			if(responseCode == HttpURLConnection.HTTP_OK){
				// Any failure while saving is recorded in the log buffer and, once the connection
				// is closed and the log printed, thrown to the caller.
				try{
				
				// In this method document is a log buffer of download details, not the response
				// body.
				document.append("\n[다운로드][저장 타입] "+mDOWNLOAD_TYPE);
				document.append("\n[다운로드][저장 경로] "+savefilepath);
				document.append("\n[다운로드][저장 파일명] "+savefilename);

				FileOutputStream outputStream = null;
				
				//로컬에 데이터 남기기 (SD카드)(개인공간)	
				if(mDOWNLOAD_TYPE == DOWNLOAD_TYPE.LOCAL_STORAGE){
					File file = new File(savefilepath, savefilename);
					
					// Any existing file of that name is removed, so the download always starts a
					// new file.
					if (file.exists()) file.delete();						
					outputStream = new FileOutputStream(file);
				
				}else if(mDOWNLOAD_TYPE == DOWNLOAD_TYPE.LOCAL_DATA){
				
					File dir = new File(savefilepath);
					// mkdir creates only the last path element. If a parent is missing, opening
					// the FileOutputStream fails and the catch below records the error.
					if(!dir.exists()) dir.mkdir();
					
					File file = new File(savefilepath, savefilename);
					
					if (file.exists()) file.delete();						
					outputStream = new FileOutputStream(file);
				}
				
				//응답받은 데이터 입력하기
			    InputStream inputStream = conn.getInputStream();				    
			    
			    //버퍼 단위로 읽어서 저장
			    byte[] buffer = new byte[1024];
	
			    int bufferLength = 0;
			    // Copies up to 1024 bytes per read until read returns -1 at the end of the stream.
			    while((bufferLength = inputStream.read(buffer)) > 0) {
			    	outputStream.write(buffer, 0, bufferLength);
			    }
			    
			    outputStream.close();
			    inputStream.close();
			    
				document.append("\n[다운로드][결과] 정상 ");
				
				}catch(Exception e){
					document.append("\n[다운로드][결과] 실패 ");
					document.append("\n[다운로드][에러] "+e.getMessage());
					saveError = e;
				}
			}

			conn.disconnect();
		}
		
		LogManager.printGreen("[ 호출 결과 ] "+ document.toString(), new Exception());
		// Raised only after disconnect and logging. A non-200 reply throws nothing and simply
		// returns its code with nothing saved.
		if(saveError != null) throw saveError;
		
		// Slot 2 of the result is therefore always null in this method.
		document = null;
		return new Object[]{responseCode, responseParsingMessage, document, mDOWNLOAD_TYPE} ;
	}
	
	

	//코드값에 대한 메세지 		
	private static String paringConnectedMessage(String responseMessage, String responseCode){
		// Matches responseCode by exact string equality against the listed codes, so callers pass
		// String.valueOf of the integer code. The standard message from the server is kept
		// separately and joined into the output.
		String filteringMessage = "";

		if (responseCode.equals("100")) {
			filteringMessage = "Continue";
		} else if (responseCode.equals("101")) {
			filteringMessage = "Switching Protocols";
		} else if (responseCode.equals("200")) {
			filteringMessage = "정상";
		} else if (responseCode.equals("202")) {
			filteringMessage = "서버가 클라이언트의 명령을 받음";
		} else if (responseCode.equals("203")) {
			filteringMessage = "서버가 클라이언트 요구 중 일부만 전송함";
		} else if (responseCode.equals("204")) {
			filteringMessage = "클라이언트 요구를 처리했으나 전송할 데이터가 없음";
		} else if (responseCode.equals("205")) {
			filteringMessage = "Reset Content";
		} else if (responseCode.equals("206")) {
			filteringMessage = "Partial Content";
		} else if (responseCode.equals("300")) {
			filteringMessage = "최근에 옮겨진 데이터를 요청함";
		} else if (responseCode.equals("301")) {
			filteringMessage = "요구한 데이터를 변경된 임시 URL에서 찾음";
		} else if (responseCode.equals("302")) {
			filteringMessage = "요구한 데이터가 변경된 URL에 있음";
		} else if (responseCode.equals("303")) {
			filteringMessage = "요구한 데이터를 변경하지 않았기 때문에 문제가 있음";
		} else if (responseCode.equals("304")) {
			filteringMessage = "Not modified";
		} else if (responseCode.equals("305")) {
			filteringMessage = "Use Proxy";
		} else if (responseCode.equals("400")) {
			filteringMessage = "요청 실패 - 문법상 오류가 있어서 서버가 요청 사항을 이해하지 못함.";
		} else if (responseCode.equals("401.1")) {
			filteringMessage = "권한 없음 - 접속 실패, 이 에러는 서버에 로그온 하려는 요청 사항이 서버에 들어있는 권한과 비교했을 시 맞지 않을 경우 발생. 이 경우, 요청한 자원에 접근할 수 있는 권한을 부여받기 위해서 서버 운영자에게 요청해야 함.";
		} else if (responseCode.equals("401.2")) {
			filteringMessage = "권한 없음 - 서버 설정으로 인한 접속 실패, 이 에러는 서버에 로그온 하려는 요청사항이 서버에 들어있는 권한과 비교했을 때 맞지 않을 경우 발생. 이것은 일반적으로 적절한 www-authenticate head field를 전송하지 않아서 발생함.";
		} else if (responseCode.equals("402.3")) {
			filteringMessage = "권한 없음 - 자원에 대한 ACL에 기인한 권한 없음. 이 에러는 클라이언트가 특정 자원에 접근할 수 없을 때 발생. 이 자원은 페이지가 될 수도 있고, 클라이언트의 주소 입력란에 명기된 파일일 수도 있다. 또한, 클라이언트가 해당 주소로 접속할 때 이용되는 또 다른 파일일 수도 있다. 접근할 전체 주소를 다시 확인해 보고 웹 서버 운영자에게 여러분이 자원에 접근할 권한이 있는지를 확인한다.";
		} else if (responseCode.equals("401.4")) {
			filteringMessage = "권한 없음 - 필터에 의한 권한 부여 실패. 이 에러는 웹 서버가 서버에 접속하는 사용자들을 확인하기 위해 설치한 필터 프로그램이 있음을 의미함. 서버에 접속하는데 이용되는 인증 과정이 이런 필터 프로그램에 의해 거부된 것임";
		} else if (responseCode.equals("404.5")) {
			filteringMessage = "권한 없음 - ISA PI/CGI 어플리케이션에 의한 권한 부여 실패. 이 에러는 이용하려는 웹 서버의 어드레스에 ISA PI나 CGI 프로그램이 설치되어 있어 사용자의 권한을 검증함. 서버에 접속하는데 이용되는 인증 과정이 이 프로그램에 의해 거부됨.";
		} else if (responseCode.equals("402")) {
			filteringMessage = "예약됨";
		} else if (responseCode.equals("403.1")) {
			filteringMessage = "수행 접근 금지. 이 에러는 CGI나 ISA-PI, 혹은 수행시키지 못하도록 되어 있는 디렉터리 내의 실행 파일을 수행시키려고 했을 때 발생함.";
		} else if (responseCode.equals("403.2")) {
			filteringMessage = "읽기 접근 금지. 이 에러는 브라우저가 접근한 디렉터리에 가용한 디폴트 페이지가 없을 경우에 발생함.";
		} else if (responseCode.equals("403.4")) {
			filteringMessage = "SSL 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생.";
		} else if (responseCode.equals("403.5")) {
			filteringMessage = "SSL 128이 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생. 브라우저가 128비트의 SSL을 지원하는지를 확인해야 함.";
		} else if (responseCode.equals("403.6")) {
			filteringMessage = "IP 주소 거부됨. 이 에러는 서버가 사이트에 접근이 허용되지 않은 IP주소로 사용자가 접근하려 했을 때 발생함.";
		} else if (responseCode.equals("403.7")) {
			filteringMessage = "클라이언트 확인 필요. 이 에러는 접근하려는 자원이 서버가 인식하기 위해서 브라우저에게 클라이언트 SSL을 요청하는 경우 발생함. 자원을 이용할 수 있는 사용자임을 입증하는데 사용됨.";
		} else if (responseCode.equals("403.8")) {
			filteringMessage = "사이트 접근 거부. 이 에러는 웹 서버가 요청사항을 수행하고 있지 않거나, 해당 사이트에 접근하는 것을 허락하지 않았을 경우에 발생함.";
		} else if (responseCode.equals("403.9")) {
			filteringMessage = "연결된 사용자수 과다. 이 에러는 웹 서버가 busy한 상태에 있어서 요청을 수행할 수 없을 경우에 발생함.";
		} else if (responseCode.equals("403.10")) {
			filteringMessage = "설정이 확실하지 않음. 이 에러는 웹 서버의 설정 부분에 문제가 있을 경우 발생함.";
		} else if (responseCode.equals("403.11")) {
			filteringMessage = "패스워드 변경. 이 에러는 사용자 인증 단계에서 잘못된 패스워드를 입력했을 경우 발생함.";
		} else if (responseCode.equals("403.12")) {
			filteringMessage = "Mapper 접근 금지. 이 에러는 클라이언트 인증용 맵(map)이 해당 웹 사이트에 접근하는 것을 거부할 경우에 발생.";
		} else if (responseCode.equals("404")) {
			filteringMessage = "해당 문서를 찾을 수 없습니다. url 경로를 확인 해주세요.";
		} else if (responseCode.equals("405")) {
			filteringMessage = "메소드 허용 안 됨 - 이 에러는 Request 라인에 명시된 메소드를 수행하기 위한 해당 자원의 이용이 허용되지 않았을 경우에 발생함.";
		} else if (responseCode.equals("406")) {
			filteringMessage = "받아들일 수 없음 - 이 에러는 요청 사항에 필요한 자원은 요청 사항으로 전달된 Accept header에 따라 Not Acceptable 내용을 가진 사항이 있을 경우에 발생함.";
		} else if (responseCode.equals("407")) {
			filteringMessage = "Proxy 인증이 필요함 - 이 에러는 해당 요청이 수행되도록 proxy 서버에게 인증을 받아야 할 경우에 발생함.";
		} else if (responseCode.equals("408")) {
			filteringMessage = "요청 시간이 지남";
		} else if (responseCode.equals("409")) {
			filteringMessage = "Conflict";
		} else if (responseCode.equals("410")) {
			filteringMessage = "영구적으로 사용할 수 없음.";
		} else if (responseCode.equals("411")) {
			filteringMessage = "Length Required";
		} else if (responseCode.equals("412")) {
			filteringMessage = "선결조건 실패 - 이 에러는 Request-header filed에 하나 이상에 선결 조건에 대한 값이 서버에서의 테스트 결과 false로 나왔을 경우에 발생";
		} else if (responseCode.equals("413")) {
			filteringMessage = "Request entity too large";
		} else if (responseCode.equals("414")) {
			filteringMessage = "요청한 URI가 너무 김 - 이 에러는 요청한 URI의 길이가 너무 길어서 서버가 요청 사항의 이행을 거부했을 경우 발생";
		} else if (responseCode.equals("415")) {
			filteringMessage = "Unsupported media type";
		} else if (responseCode.equals("500")) {
			filteringMessage = "(서버 내부 오류) 웹 서버가 요청사항을 수행 할 수 없습니다. ";
		} else if (responseCode.equals("501")) {
			filteringMessage = "적용 안 됨 - 이 에러는 웹 서버가 요청사항을 수행하는데 필요한 기능을 지원하지 않는 경우에 발생";
		} else if (responseCode.equals("502")) {
			filteringMessage = "게이트웨이 상태 나쁨 - 이 에러는 게이트웨이 상태가 나쁘거나 서버의 과부하 상태일 때 발생한다.";
		} else if (responseCode.equals("503")) {
			filteringMessage = "서비스 불가능 - 이 에러는 서비스가 현재 멈춘 상태 또는 현재 일시적인 과부하 또는 관리 상황일 때 발생될 수 있다.";
		} else if (responseCode.equals("504")) {
			filteringMessage = "Gateway timeout";
		} else if (responseCode.equals("505")) {
			filteringMessage = "HTTP Version Not Supported";
		} else {
			filteringMessage = "알 수 없는 에러";
		}

		// For code 200 with message "OK", the result is three lines: "코드값 : 200", "메세지 : OK" and
		// "설명 : 정상".
		return "코드값 : " + responseCode + "\n" + "메세지 : " + responseMessage +"\n" + "설명 : " + filteringMessage;
	}
}
