package fenrevex.ebank.app.util.image.compress;

public class Luban {
}
