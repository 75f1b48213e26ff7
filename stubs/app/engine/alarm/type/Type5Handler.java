// Stands in for the engine's push notification of type 5: shown as Type1Handler shows it.
package app.engine.alarm.type;

public class Type5Handler extends Type1Handler {
}
