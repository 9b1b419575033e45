package server;

/**
 * Part B (company search and information): the stand-in backend's endpoints this part's jobs call. Register each with
 * r.on(path, (req, store) -> ...) in register(); see StartEndpoints for examples.
 */
final class CompanyEndpoints {
    private CompanyEndpoints() {
    }

    static void register(Registry r) {
    }
}
