package server;

/**
 * Part C (enterprise and money): the stand-in backend's endpoints this part's jobs call. Register each with
 * r.on(path, (req, store) -> ...) in register(); see StartEndpoints for examples.
 */
final class EnterpriseEndpoints {
    private EnterpriseEndpoints() {
    }

    static void register(Registry r) {
    }
}
