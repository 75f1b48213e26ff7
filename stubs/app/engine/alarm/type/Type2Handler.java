// Stands in for the engine's push notification of type 2: shown as Type1Handler shows it.
package app.engine.alarm.type;

public class Type2Handler extends Type1Handler {
}
