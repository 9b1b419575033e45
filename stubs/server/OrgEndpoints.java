package server;

/**
 * Part E (organizations and business): the stand-in backend's endpoints this part's jobs call. Register each with
 * r.on(path, (req, store) -> ...) in register(); see StartEndpoints for examples.
 */
final class OrgEndpoints {
    private OrgEndpoints() {
    }

    static void register(Registry r) {
    }
}
