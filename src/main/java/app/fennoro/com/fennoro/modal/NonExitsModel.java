package app.fennoro.com.fennoro.modal;

/**
 * A contact number without an account. Only named as the element type of
 * NewFragmentConatactData.NonExitList; the invite list itself is held as numbers (Record.notExist).
 */
public class NonExitsModel {
}
