package server;

/**
 * Part D (cards): the stand-in backend's endpoints this part's jobs call. Register each with
 * r.on(path, (req, store) -> ...) in register(); see StartEndpoints for examples.
 */
final class CardEndpoints {
    private CardEndpoints() {
    }

    static void register(Registry r) {
    }
}
