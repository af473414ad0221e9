package history;

/**
 * One past clean shown in the clean history; the other-clean screen keeps a list of them and
 * empties it when it rescans.
 */
public class CleanRecord {
}
