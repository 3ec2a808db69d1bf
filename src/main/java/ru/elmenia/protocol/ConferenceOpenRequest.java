/*
 * Opens a conference by sending an HTTPS POST with a JSON body and keeps the parsed reply in one
 * ConferenceInfo object. The caller sets objectId, objectType and dispayName, then calls
 * executeRequest. That method serializes the fields through writeRequest, checks the status and
 * streams the body into readResponse, which fills the conference credentials, check data and chat
 * history. A bearer token is attached when the controller holds an OAuth object. Results are read
 * afterward through getConferenceInfo.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

import ru.elmenia.extended.ChatModel;
import ru.elmenia.medframework.SchedController;

public class ConferenceOpenRequest extends CustomNetworkRequest {

	/**
	 * Created once per request and filled in place by readResponse, so any field the reply omits
	 * keeps its default: false, an empty string, or null for messages.
	 */
	private ConferenceInfo conferenceInfo = new ConferenceInfo ();
	
	public String objectId = "";
	public Integer objectType = 0;
	public String dispayName = "";
	
	private final SchedController controller;
	
	public ConferenceOpenRequest(final SchedController controller) {
		super();
		this.controller = controller;
	}
	
	public ConferenceInfo getConferenceInfo () {
		return conferenceInfo;
	}
	
	public SchedController getController () {
		return controller;
	}
	
	/**
	 * Writes the three public fields as one flat JSON object, for example
	 * {"object_id":"","object_type":0,"display_name":""} with the defaults. Closing the JsonWriter
	 * in finally also closes the wrapped OutputStreamWriter and so the connection's output stream.
	 */
	private void writeRequest(OutputStream out, String encoding) throws IOException {
	    JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, encoding));
        try {
            writer.beginObject();    
			writer.name("object_id").value(objectId);
			writer.name("object_type").value(objectType);
			writer.name("display_name").value(dispayName);
            writer.endObject();
        } finally {
            writer.close();
        }
	}

	
	/**
	 * Pull-parses the reply: the top level holds "success" and "data", and data holds login,
	 * password, server, id (stored as confid), check_data and messages. Any unknown key at any
	 * level is passed over with skipValue, so extra server fields do not break parsing.
	 */
	private void readResponse (InputStreamReader in) throws JSONException, IOException {
		JsonReader reader = new JsonReader(in);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("success")) {
                    conferenceInfo.isSuccess = reader.nextBoolean();
				} else if (name.equals("data")) {
                 	reader.beginObject();
                	while (reader.hasNext()) { 
                		name = reader.nextName();
                		if (name.equals("login")) {
							conferenceInfo.login = reader.nextString();
                		}
                		else if (name.equals("password")) {
                			conferenceInfo.password = reader.nextString();
                		}
                		else if (name.equals("server")) {
                			conferenceInfo.server = reader.nextString();
                		}
                		else if (name.equals("id")) {
                			conferenceInfo.confid = reader.nextString();
                		}
                		else if (name.equals("check_data")) {
                			reader.beginObject();
                			CustomCheckData checkData = new CustomCheckData ();
                			while (reader.hasNext()) { 
			                    name = reader.nextName();
                				if (name.equals("check_code")) {
			                        // The check code is read as a JSON integer and stored as
			                        // decimal text, so 5 becomes "5".
			                        checkData.checkCode = String.valueOf(reader.nextInt());
			                    } else if (name.equals("check_text")) {
			                        checkData.checkText = reader.nextString();
			                    } else {
			                        reader.skipValue();
			                    }
                			}
                			conferenceInfo.setCheckData(checkData);
                			reader.endObject();
                		} else if (name.equals("messages")) {
                			// A fresh list replaces any earlier one whenever a messages array is
                			// present.
                			conferenceInfo.messages = new ArrayList<ChatModel>();
                			reader.beginArray();
                			while (reader.hasNext()) {
                				ChatModel msg = new ChatModel();
			                    reader.beginObject();
			                    while (reader.hasNext()) {
					                name = reader.nextName();
					                if (name.equals("conference_id")) {
					                    msg.setConferenceId(reader.nextString());
					                } else if (name.equals("from_call_id")) {
					                    msg.setFromId(reader.nextString());
					                } else if (name.equals("from_display_name")) {
					                    msg.setFromName(reader.nextString());
					                } else if (name.equals("message")) {
					                    msg.setText(reader.nextString());
					                } else if (name.equals("time_stamp")) {
					                	// time_stamp is a nested object, and only its "date"
					                	// string is kept on the message.
					                	reader.beginObject();
					                	while (reader.hasNext()) {
					                		name = reader.nextName();
					                		if (name.equals("date")) {
					                			msg.setDate(reader.nextString());
					                		} else {
					                            reader.skipValue();
					                		}
					                	}
					                	reader.endObject();
					                } else {
					                    reader.skipValue();
					                }
			                    }
			                    reader.endObject();
                				// The direction comes from the sender id. An id starting with
                				// "#guest" is marked outgoing, and every other id is marked
                				// incoming.
                				if(msg.getFromId().startsWith("#guest")){
                					msg.setOutgoing(true);
                				} else {
                					msg.setOutgoing(false);
                				}
                				conferenceInfo.messages.add(msg);
                			}
                			reader.endArray();
                		} else {
                			reader.skipValue();
                		}
                	}
                	reader.endObject();
                } else {
                    reader.skipValue();
                }
                
            }
            reader.endObject();

		} finally {
            reader.close();
		}		
		
	}
	/**
	 * Any status other than 200 logs the error body and throws ServiceUnavailableException.
	 */
	public void executeRequest(final String siteAddress) throws IOException, ServiceUnavailableException, ServiceFailureException, ParseException, JSONException {
		HttpURLConnection httpConn = (HttpURLConnection)new URL ("https://" + siteAddress + "/api/conference/open").openConnection();
		try {
			httpConn.setRequestMethod("POST");
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestProperty("Content-Type", "application/json");
			// The Authorization header is added only when the controller returns an OAuth object;
			// otherwise the request goes out without it.
			OAuthRequest oauth = getController().getOAuth();
			if (oauth != null) {
				httpConn.setRequestProperty("Authorization", "Bearer " + oauth.getAuthInfo().accessToken);
			}
			// Connect and read each time out after 10000 ms.
			httpConn.setConnectTimeout(10000);
			httpConn.setReadTimeout(10000);
			// The body must be written before getResponseCode, because asking for the status is
			// what sends the request and reads the reply.
			writeRequest(httpConn.getOutputStream(), "UTF-8");
			
			if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {

				Log.e("CONFERENCE_ERROR", convertStreamToString(httpConn.getErrorStream()));
				throw new ServiceUnavailableException ();
			}
			
			// The reply is decoded as UTF-8, the same encoding used to write the request.
			InputStreamReader in = new InputStreamReader(httpConn.getInputStream(), "UTF-8");
			try {
				readResponse (in);
			} finally {
				in.close ();
			}
		} finally {
			// Runs on both success and exceptions, including the ServiceUnavailableException
			// thrown above, so the connection is always released.
			httpConn.disconnect();
		}
	}
	
	// Conference Information
	public class ConferenceInfo extends CustomCheckDataItem {
		/**
		 * Mirrors the reply's top-level "success" flag, and stays false if that key is absent.
		 */
		public Boolean isSuccess = false;
		public String login = "";
		public String password = "";
		public String server = "";
		public String confid = "";
		/**
		 * Stays null unless the reply carries a data.messages array, so callers must check for
		 * null before iterating.
		 */
		public ArrayList<ChatModel> messages = null;
	}


}
