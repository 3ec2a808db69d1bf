/*
 * Downloads a resource with HTTPS GET, either into memory as a UTF-8 string or into a file in the
 * public Downloads directory; the mode is fixed at construction. Subclasses supply the path, the
 * query string and the target file name. executeRequest builds the URL, asks for gzip, adds a
 * bearer token when the controller has OAuth, and turns any status other than 200 into
 * ServiceUnavailableException carrying that code. While the body streams in, the listener receives
 * the running byte count after each chunk. The result is read afterward through getResponseData or
 * getResponseFile.
 */
package ru.elmenia.protocol;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import ru.elmenia.medframework.SchedController;

public abstract class CustomLoadRequest extends CustomNetworkRequest {
	
	public enum LoadRequestMode {
		lrData, lrFile
	};
	
	public static final int LOAD_HTTP_SUCCESS = HttpURLConnection.HTTP_OK;
	
	/**
	 * Set at the start of executeRequest to the scheme, host and path, without the query string.
	 */
	private String requestUrl = null;
	private String responseData = "";
	public File responseFile = null;
	private final LoadRequestMode mode;
	private final SchedController controller;
	
	public interface OnLoadProgressListener {
		void onProgress (Integer percentage);
	};
	
	public CustomLoadRequest(final SchedController controller, final LoadRequestMode mode) {
		super();
		this.controller = controller;
		this.mode = mode;
	}
	
	public String getRequestUrl () {
		return requestUrl;
	}
	
	public String getResponseData () {
		return responseData;
	}
	
	public File getResponseFile () {
		return responseFile;
	}
	
	public SchedController getController () {
		return controller;
	}
	
	public abstract String getUrlExtraPath ();
	public abstract String getUrlParams ();
	public abstract String getLoadFileName ();
	
	// Replace characters not allowed in file names with spaces
	private String stripReservedChars (String fileName) {
		// Replaces each of \ / : * ? " < > | with a space, collapses runs of spaces and trims the
		// ends, so "a/b:c?.pdf" becomes "a b c .pdf".
		return fileName.replaceAll("[\\\\/:*?\"<>|]", " ").replaceAll(" +", " ").trim();
	}
	
	public void executeRequest(final String siteAddress, final OnLoadProgressListener listener) throws IOException, ServiceUnavailableException {
		requestUrl = "https://" + siteAddress + getUrlExtraPath ();
		
		// getUrlParams is always appended after "?", so subclasses must return an already encoded
		// query.
		HttpURLConnection httpConn = (HttpURLConnection)new URL (requestUrl + "?" + getUrlParams ()).openConnection();
		try {
			httpConn.setRequestMethod("GET");
			httpConn.setDoInput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestProperty("Accept-Encoding", "gzip");
			
			OAuthRequest oauth = getController().getOAuth();
			if (oauth != null) {
				httpConn.setRequestProperty("Authorization", "Bearer " + oauth.getAuthInfo().accessToken);
			}
			
			httpConn.setConnectTimeout(10000);
			// Reads are allowed 60000 ms, against 10000 ms for the connect, since the body may be
			// a large file.
			httpConn.setReadTimeout(60000);
			
			Integer responseCode = httpConn.getResponseCode ();
			if (responseCode != LOAD_HTTP_SUCCESS) {
				throw new ServiceUnavailableException (responseCode);
			}
			
			InputStream in;
			// The body is unzipped only when the server reports gzip content encoding; otherwise
			// the raw stream is buffered.
			if ("gzip".equalsIgnoreCase(httpConn.getContentEncoding())) {
				in = new GZIPInputStream(httpConn.getInputStream(), 8192);
			} else {
				in = new BufferedInputStream(httpConn.getInputStream ());
			}
			
			File mediaFile;
			byte[] buffer;
			FileOutputStream fout;
			ByteArrayOutputStream bout;
			String loadFileName;
			
			switch (mode) {
			case lrData:
				bout = new ByteArrayOutputStream ();
				try {
					int dataSz, loadedSz = 0;
					
					buffer = new byte[10240];
					try {
						// onProgress receives a cumulative byte count, not a percentage: chunks of
						// 10240 and 500 bytes report 10240 and then 10740. The listener must be
						// non-null.
						while ((dataSz = in.read(buffer)) > 0) {
							bout.write(buffer, 0, dataSz);
							listener.onProgress(loadedSz += dataSz);
						}
					} finally {
						in.close();
					}
					
					// The bytes are decoded as UTF-8 only once the whole body is in memory.
					responseData = bout.toString("utf-8");
					
					// This break still runs the finally block below, which closes the buffer.
					break;
				} finally {
					bout.close ();
				}
				
			case lrFile:
				loadFileName = stripReservedChars (getLoadFileName ());
				// Data goes to name + ".download" first, so an incomplete download never takes the
				// final name. Any leftover temporary file is removed beforehand.
				mediaFile = new File(Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS), loadFileName + ".download");
				if (mediaFile.exists()) {
					mediaFile.delete();
				}
				
				mediaFile.createNewFile();
				try {
					fout = new FileOutputStream (mediaFile);
					try {
						int dataSz, loadedSz = 0;
						
						buffer = new byte[10240];
						try {
							while ((dataSz = in.read(buffer)) > 0) {
								fout.write(buffer, 0, dataSz);
								listener.onProgress(loadedSz += dataSz);
							}
							
							fout.flush();
						} finally {
							in.close();
						}
						
						// Once the copy has finished, any existing file with the final name is
						// deleted and the temporary file is renamed onto it.
						File dstFile = new File(Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS), loadFileName);
						if (dstFile.exists()) {
							dstFile.delete();
						}
						
						mediaFile.renameTo(dstFile);
						responseFile = dstFile;
					} finally {
						fout.close();
					}
				} catch (IOException e) {
					mediaFile.delete ();
					throw e;
				}
				break;
				
			}
		} finally {
			httpConn.disconnect();
		}
	}
}
