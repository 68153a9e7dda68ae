/*
 * Stand-in for the OA backend's feedback call (the mine tab's 意见反馈): each feedback is kept under
 * "feedback" in the server's data with who sent it, its text and its images (Base64).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

class FeedbackApi {

    FeedbackApi(OaServer server) {
        server.route("etransfarOA/a/oa/feedback/api/save", r -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("fdNo", server.fdNo(r));
            feedback.addProperty("context", r.get("context"));
            JsonArray images = new JsonArray();
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                if (file.getKey().replaceFirst("#\\d+$", "").equals("imgFiles")) {
                    images.add(Base64.getEncoder().encodeToString(file.getValue()));
                }
            }
            feedback.add("images", images);
            server.data().getAsJsonArray("feedback").add(feedback);
            return OaServer.ok(null);
        });
    }
}
