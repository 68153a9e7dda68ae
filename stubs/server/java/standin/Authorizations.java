/*
 * Stand-in for the OA backend's authorisations (a part of OaServer): who granted whom which type (e.g.
 * "1": the grantee may see the granter's calendar), and who refused. The message centre records the
 * answers to requests here; other parts of the backend ask it.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Authorizations {
    /** "granter/grantee/type" -> agreed (true) or refused (false) */
    private final Map<String, Boolean> answers = new ConcurrentHashMap<>();

    /** The granter's answer to the grantee's request for this type; a later answer replaces it. */
    public void answer(String granter, String grantee, String type, boolean agreed) {
        answers.put(granter + "/" + grantee + "/" + type, agreed);
    }

    /** True when the granter agreed to let the grantee have this type. */
    public boolean granted(String granter, String grantee, String type) {
        return Boolean.TRUE.equals(answers.get(granter + "/" + grantee + "/" + type));
    }
}
