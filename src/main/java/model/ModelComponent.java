/*
 * Concrete RemoteModel subclass that adds nothing; all of its behaviour comes from RemoteModel.
 */
package model;

public final class ModelComponent extends RemoteModel {
}
