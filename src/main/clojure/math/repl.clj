(ns math.repl
  "A read-eval-print loop with clojure.math's functions and constants at hand."
  (:require [clojure.main :as main]
            [clojure.math :refer :all]))

(defn -main
  "Reads expressions from *in* until its end and prints each value; a failing one prints its
  error and the loop goes on. Args are not used."
  [& args]
  (main/repl :init #(in-ns 'math.repl)))
